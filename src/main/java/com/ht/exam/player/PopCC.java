package com.ht.exam.player;

/**
 * 播放器的弹出选择框；别处只用它的条目点击回调。
 */
public class PopCC {

	/** 选中第 position 项的回调 */
	public interface OnItemClickListener {
		public void onItemClick(int position);
	}
}
