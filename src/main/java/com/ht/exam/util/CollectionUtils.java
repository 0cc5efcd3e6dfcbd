/*
 * Collection helpers: an emptiness check, and conversion of ScreenObject lists to maps keyed by
 * gettName and back.
 */
package com.ht.exam.util;

import com.ht.exam.model.ScreenObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
	
	/**
	 * Returns false for both null and empty collections.
	 */
	public static boolean isNotNull(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    public static Map<String, ScreenObject> list2map(List<ScreenObject> list){
        Map<String, ScreenObject> result = new HashMap<>();
        for (ScreenObject item :
                list) {
            // Items with the same name overwrite each other, so the last one wins and the map can
            // be smaller than the list.
            result.put(item.gettName(), item);
        }

        return result;
    }

    public static List<ScreenObject> map2list(Map<String, ScreenObject> map){

        // The order follows the map's iteration order, not the order of any list it came from.
        List<ScreenObject> result = new ArrayList<>();
        for(Iterator<Map.Entry<String, ScreenObject>> it = map.entrySet().iterator(); it.hasNext(); ){
            Map.Entry<String, ScreenObject> entry = it.next();
            result.add(entry.getValue());
        }

        return result;
    }
}
