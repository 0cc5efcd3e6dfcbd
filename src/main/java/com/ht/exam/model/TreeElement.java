/*
 * Builds a tree of knowledge points in which each node knows its parent and its ordered children.
 * addChild keeps the parent link and the last-sibling flag in step, and getLevel and getmLocation
 * walk the parent chain upward, so they reflect the tree as it stands when called. Expansion state
 * is only stored here.
 */
package com.ht.exam.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识树的一个节点（ZTKActivity 构造，TreeViewAdapter 展开/收起，KnowledgeTreeViewAdapter 显示）。
 */
public class TreeElement {
	private int mId;					///< 知识点id
	private String mCaption;			///< 显示的名称
	private String mStatus;				///< 掌握状态：训练/强化/精炼
	private TreeElement mParent;		///< 父节点，顶层为 null
	private List<TreeElement> mChildList = new ArrayList<TreeElement>();
	private boolean mExpanded;			///< 是否已展开
	private boolean mLastSibling;		///< 是否同级最后一个
	private int mLocation;				///< 顶层连接线：1 只画下半，2 只画上半，4 不画，其它画整条

	public TreeElement(int id, String caption, String status) {
		mId = id;
		mCaption = caption;
		mStatus = status;
	}

	public int getId() {
		return mId;
	}

	public String getCaption() {
		return mCaption;
	}

	/**
	 * 顶层为 0，每往下一层加 1。按父节点链计算，所以与 addChild 的先后无关。
	 */
	public int getLevel() {
		return mParent == null ? 0 : mParent.getLevel() + 1;
	}

	public TreeElement getParent() {
		return mParent;
	}

	public List<TreeElement> getChildList() {
		return mChildList;
	}

	/**
	 * 加到孩子末尾，新孩子成为最后一个同级节点。
	 */
	public void addChild(TreeElement child) {
		// Setting the parent link is what lets getLevel and getmLocation treat this node as
		// nested.
		child.mParent = this;
		if (!mChildList.isEmpty()) {
			// Clear the flag on the old tail so only one child is marked last; adding C after A
			// and B leaves only C flagged.
			mChildList.get(mChildList.size() - 1).setLastSibling(false);
		}
		child.setLastSibling(true);
		mChildList.add(child);
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
	}

	public void setLastSibling(boolean lastSibling) {
		mLastSibling = lastSibling;
	}

	/**
	 * 1 表示同级最后一个，否则 0。
	 */
	public int getLastElement() {
		return mLastSibling ? 1 : 0;
	}

	/**
	 * 顶层节点返回 ZTKActivity 设的值。子节点在顶层主干旁：最后一个顶层节点之下主干已结束，
	 * 返回 4（不画），否则 0（画整条）。
	 */
	public int getmLocation() {
		if (mParent == null) {
			return mLocation;
		}
		// Climb to the top-level ancestor; for a node three levels down the loop runs twice.
		TreeElement root = mParent;
		while (root.mParent != null) {
			root = root.mParent;
		}
		return root.mLastSibling ? 4 : 0;
	}

	public void setmLocation(int location) {
		mLocation = location;
	}
}
