/*
 * Holds one download row's four buttons, its MyProgressBar and a TextView, each filled through a
 * setter. Each field is null until set, and the class holds references only, never creating or
 * changing the widgets.
 */
package com.ht.exam.service;

import android.widget.Button;
import android.widget.TextView;

/**
 * 视图控件
 * 
 * 
 */
public class ViewHolder {

	private Button begin; // 开始
	private Button pause; // 暂停
	private Button delete; // 删除
	private Button play; // 播放
	private MyProgressBar myProgressBar; // 进度条
	private TextView textView;

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public Button getBegin() {
		return begin;
	}

	public void setBegin(Button begin) {
		this.begin = begin;
	}

	public Button getPause() {
		return pause;
	}

	public void setPause(Button pause) {
		this.pause = pause;
	}

	public Button getDelete() {
		return delete;
	}

	public void setDelete(Button delete) {
		this.delete = delete;
	}

	public Button getPlay() {
		return play;
	}

	public void setPlay(Button play) {
		this.play = play;
	}

	public MyProgressBar getMyProgressBar() {
		return myProgressBar;
	}

	public void setMyProgressBar(MyProgressBar myProgressBar) {
		this.myProgressBar = myProgressBar;
	}

}
