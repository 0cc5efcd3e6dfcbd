/*
 * Turns question text into HTML by applying a fixed list of regex replacements in order; the
 * singleton builds this list once, using the style cache path as the image prefix.
 */
package com.ht.exam.ztk.basis;

import android.content.Context;

public class UBB 
{
	private String[][] UBB_FILTERS;
	private static UBB instance;
	
	private UBB(Context context)
	{
		String prefix = "file:///" + PathConfigure.getInstance(context).getCachePath();
		
		// Order matters: the single-quote rule runs after the img rule, so the quotes written into
		// the new img tag are escaped as well.
		UBB_FILTERS = new String[][]{
				{"<!--\\[(?i)img.*?\\](.)(\\w+\\.\\w{3})\\[/(?i)img\\]-->", "<img src='" + prefix + "$1/$1$2' onclick='javascript:imgclk('$1/$1$2')'/>"},
				{"<p style=\"display: inline;\">(.+?)<\\/p>", "$1"},
				{"<span style=\"text-decoration: underline;\">(.+?)</span>", "$1"},
				{"\ue003", ""},
				{"'", "\\\\'"},
				{"\\\\n", "\\\\\\\\n"},
		};
	}

	public String toHtml(String newText)
	{
		for(String[] re : UBB_FILTERS)
		{
			newText = newText.replaceAll(re[0], re[1]);
		}

		return newText;
	}
	
	public static UBB getInstance(Context context)
	{
		if(instance == null)
			instance = new UBB(context);
		return instance;
	}
}
