/*
 * Base adapter for a tree shown as a flat list. The list holds only the visible nodes, in display
 * order. onClickExpanded expands or collapses a node by inserting entries into that same list or
 * removing them, then refreshes the view.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ht.exam.model.TreeElement;

import java.util.List;

/**
 * 树形列表的适配器基类：列表里是当前显示的节点，点击节点时展开（把子节点插到它后面）
 * 或收起（删掉它后面所有更深的节点）。子类的 getView 直接用同一个列表。
 */
public abstract class TreeViewAdapter extends BaseAdapter {

	private List<TreeElement> mTreeList; // 当前显示的节点，与子类共用

	public TreeViewAdapter(Context context, List<TreeElement> treeList) {
		// The list is kept by reference, so the caller's list is changed in place by every expand
		// and collapse.
		mTreeList = treeList;
	}

	@Override
	public int getCount() {
		return mTreeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTreeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 展开或收起第 position 个节点 */
	public void onClickExpanded(int position) {
		TreeElement element = mTreeList.get(position);
		if (element.isExpanded()) {
			// 收起：删掉后面层级更深的节点，它们也都记为收起
			element.setExpanded(false);
			int next = position + 1;
			// Example: levels [0,1,2,1,0] with index 0 expanded; removals stay at index 1 and drop
			// the levels 1, 2 and 1, stopping at the final 0.
			while (next < mTreeList.size() && mTreeList.get(next).getLevel() > element.getLevel()) {
				mTreeList.get(next).setExpanded(false);
				mTreeList.remove(next);
			}
		} else {
			// 展开：直接子节点插到它后面
			element.setExpanded(true);
			// Only direct children are inserted; collapsed descendants were marked not expanded,
			// so they reappear closed.
			mTreeList.addAll(position + 1, element.getChildList());
		}
		notifyDataSetChanged();
	}
}
