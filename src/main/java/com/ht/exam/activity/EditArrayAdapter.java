/*
 * An ArrayAdapter of strings that only forwards its four constructor arguments to the superclass.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

class EditArrayAdapter extends ArrayAdapter<String> {

	public EditArrayAdapter(Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
