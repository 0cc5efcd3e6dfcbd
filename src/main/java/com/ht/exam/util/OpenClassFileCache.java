/*
 * Stores lists of OpenClassDetail under int ids in one shared instance that getInstance creates on
 * first use. addDirectory and getList both find entries through search, a linear scan that never
 * matches id 0. As a result, a list added under id 0 can never be read back, and each later
 * addDirectory(0, ...) appends another entry. remove clears the entries but keeps the instance.
 */
package com.ht.exam.util;

import com.ht.exam.model.OpenClassDetail;

import java.util.ArrayList;
import java.util.List;

public class OpenClassFileCache {
	public static OpenClassFileCache mClassFileCache = null;
	private List<ListDirectory> mList = new ArrayList<ListDirectory>();
	
	public OpenClassFileCache(){
	}
	
	public static OpenClassFileCache getInstance() {
		if (mClassFileCache == null) {
			mClassFileCache = new OpenClassFileCache();
		}
		return mClassFileCache;
	}
	
	/**
	 * Replaces the whole backing list with the caller's list. A null list is tolerated: search
	 * treats it as empty, and addDirectory creates a new list.
	 */
	public void setListData(List<ListDirectory> list) {
		mList = list;
	}
	
	public void addDirectory(int id, List<OpenClassDetail> list) {
		// The first list stored for an id wins; later calls with the same nonzero id are ignored
		// rather than replacing it.
		if (search(id) == -1) {
			ListDirectory directory = new ListDirectory();
			directory.setList(list);
			directory.setmID(id);
			if (mList == null) {
				mList = new ArrayList<ListDirectory>();
			}
			mList.add(directory);
		}
	}
	
	public List<OpenClassDetail> getList(int id) {
		int position = search(id);
		List<OpenClassDetail> list = null;
		if (position != -1) {
			list = mList.get(position).getList();
		}
		return list;
	}
	
	private int search(int id) {
		int position = -1;
		if(mList == null){
			return position;
		}
		if (mList.size() == 0) {
			return position;
		}
		for (int i = 0; i < mList.size(); i++) {
			// The second test excludes id 0, so search(0) always returns -1.
			if (mList.get(i).getmID() == id && mList.get(i).getmID() != 0) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	public void remove() {
		if (mList != null) {
			mList.clear();
		}
	}
	
	public class ListDirectory {
		private List<OpenClassDetail> list;
		private int mID;
		public List<OpenClassDetail> getList() {
			return list;
		}
		public void setList(List<OpenClassDetail> list) {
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
