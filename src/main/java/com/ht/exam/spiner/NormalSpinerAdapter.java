/*
 * Spinner adapter for String items; it only passes the context to its base class.
 */
package com.ht.exam.spiner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{

	public NormalSpinerAdapter(Context context)
	{
		super(context);
	}
}
