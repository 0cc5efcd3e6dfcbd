package com.ht.exam.db;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 交给 MainDbHelper 打开数据库用的 Context。MainDbHelper 是单例，只用第一次传入的 Context。
 */
public class DataBaseContext extends ContextWrapper {

	public DataBaseContext(Context base) {
		super(base);
	}
}
