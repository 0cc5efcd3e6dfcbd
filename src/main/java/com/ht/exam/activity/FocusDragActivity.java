/*
 * Shows the saved focus entries in a draggable grid, with new picks from FocusActivity merged in.
 * initData reads the strings saved under "focus": "size", then "num0" up to "num" followed by size
 * minus 1. It then appends each region name joined with its category from the "data" extra,
 * skipping exact duplicates. goBack and the back key write the adapter's current list back under
 * the same keys. The delete image toggles the adapter's edit mode.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ht.exam.R;
import com.ht.exam.adapter.MyDragAdapter;
import com.ht.exam.domain.FocusClass;
import com.ht.exam.widget.DragGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FocusDragActivity extends Activity implements
		  View.OnClickListener {

	private DragGridView gv;
	private List<String> list = new ArrayList<String>();
	private MyDragAdapter myDragAdapter;
	private ImageView mDeleImageView; // 删除
	private boolean flag_dis = false; // 默认为未编辑模式
	private SharedPreferences preferences;
	private ArrayList<FocusClass> focusList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.focus_drag);
		// Preferences and views must be ready before initData reads saved entries and sets the
		// grid adapter.
		initSharedPrefrences();
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		mDeleImageView = (ImageView) findViewById(R.id.j_focus_drag_delete);
		gv = (DragGridView) findViewById(R.id.drag_grid);
	}

	//读配置文件SP
	private void initSharedPrefrences() {
		preferences = getSharedPreferences("focus", MODE_PRIVATE);
	}

	// 初始化数据源
	private void initData() {

		// For example, a size of 2 reads num0 and num1; a missing key yields an empty string.
		int size = preferences.getInt("size", 0);
		for (int i = 0; i < size; i++) {
			String data = preferences.getString("num" + i, "");
			list.add(data);
		}

		focusList = (ArrayList<FocusClass>) getIntent().getSerializableExtra("data");
		
		if (focusList != null && focusList.size() > 0) {
			Log.i("---------", focusList.size() + "");
			for (int i = 0; i < focusList.size(); i++) {
				String categoryString = focusList.get(i).getCategoryString();
				Map<Integer, String> map = focusList.get(i).getProvinceMap();
				Iterator<Map.Entry<Integer, String>> iterator = map.entrySet()
						.iterator();
				while (iterator.hasNext()) { // 遍历关注地区，设置
					Map.Entry<Integer, String> e = iterator.next();
					String procvince = e.getValue();
					// The entry text is the region name followed by the category name, with
					// nothing in between.
					String focusEntry = procvince + categoryString;
					// Entries already saved, or already added from an earlier FocusClass, are not
					// added twice.
					if (!list.contains(focusEntry)) {
						list.add(focusEntry);
					}
					Log.i("---------", i + focusEntry);
				}
			}
		} else {
			Log.i("---------", "没选择任何省份");
		}
		
		myDragAdapter = new MyDragAdapter(getApplicationContext(), list);	
		gv.setAdapter(myDragAdapter);
		
	}

	public void initEvent() {
		mDeleImageView.setOnClickListener(this);
	}

	public void goBack(View view) {
		SharedPreferences.Editor editor = preferences.edit();
		// The adapter's list is saved, so its reordering and deletions persist. Stale numN keys
		// beyond the new size remain but are never read, because "size" bounds the read.
		list = myDragAdapter.returnList();
		editor.putInt("size", list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString("num" + i, list.get(i));
		}
		editor.commit();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves the same way as goBack; the default handling in super then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	SharedPreferences.Editor editor = preferences.edit();
    		list = myDragAdapter.returnList();
    		editor.putInt("size", list.size());
    		for (int i = 0; i < list.size(); i++) {
    			editor.putString("num" + i, list.get(i));
    		}
    		editor.commit();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.j_focus_drag_delete:
			// Each tap flips between normal and edit mode and passes the mode to the adapter
			// together with the grid.
			if (flag_dis == true) {
				flag_dis = false;
				myDragAdapter.setData(gv, list, flag_dis);
			} else {
				flag_dis = true;
				myDragAdapter.setData(gv, list, flag_dis);
			}
			break;
		default:
			break;
		}
	}
	
    /**
     * Umeng analytics session and page tracking are paired with onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainScreen");
    }
}
