package com.ht.exam.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseValuesActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
