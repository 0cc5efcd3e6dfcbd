/*
 * Holds news lists in memory in a shared instance, each one keyed by an int id. addDirectory
 * stores a list only if no entry with that id exists yet, so the first list added for an id wins.
 * getList returns that stored list, or null when there is none. search does a linear scan used by
 * both, and remove empties the whole cache.
 */
package com.ht.exam.util;

import com.ht.exam.model.FirstNewsDetial;

import java.util.ArrayList;
import java.util.List;

/**
 * 按ID缓存新闻列表
 */
public class TopNewsCache {
	private List<ListDirectory> mList =new ArrayList<ListDirectory>();
	public static TopNewsCache mClassFileCache;
	public static TopNewsCache getInstance() {
		if (mClassFileCache == null) {
			mClassFileCache = new TopNewsCache();
		}
		return mClassFileCache;
	}
	/**
	 * This replaces the backing list outright, and the entries it holds become the cache contents.
	 */
	public void setListData(List<ListDirectory> List){
		this.mList = List;
	}
	public void addDirectory(int id,List<FirstNewsDetial>list){
		// Example: addDirectory(5, a) followed by addDirectory(5, b) leaves a stored, and
		// getList(5) returns a.
		if(search(id)==-1){
			ListDirectory mListDirectory = new ListDirectory();
			 mListDirectory.setList(list);
			 mListDirectory.setmID(id);
			 mList.add(mListDirectory);
			
		}
	}
	public List<FirstNewsDetial> getList(int id){
		// Stays null when no entry matches, so callers must check for null before using the
		// result.
		List<FirstNewsDetial> mLis =null;
		int pos = search(id);
		if(pos!=-1){
			mLis=mList.get(pos).getList();
		}
		return mLis;
	}
	private int search(int id){
		int pos=-1;
		if(mList == null){
			return -1;
		}
		if(mList.size()==0){
			return -1;
		}
		for(int i=0;i<mList.size();i++){
			// Entries with id 0 never match, so getList(0) always returns null and each
			// addDirectory(0, ...) appends another unreachable entry.
			if(mList.get(i).getmID()==id&&mList.get(i).getmID()!=0){
				pos=i;
				break;
			}
		}
		return pos;
	}
	
	public void remove(){
		if(mList!=null){
			mList.clear();
		}
	}
	public class ListDirectory{
		private List<FirstNewsDetial> list;
		private int mID;
		public List<FirstNewsDetial> getList() {
			return list;
		}
		public void setList(List<FirstNewsDetial> list) {
			this.list = list;
		}
		public int getmID() {
			return mID;
		}
		public void setmID(int mID) {
			this.mID = mID;
		}
		
	}
}
