/*
 * Adapts a list of forum or exam items for a list view, using either a list of maps or a list of
 * ForumExamination objects, depending on which constructor was used. Whenever the map list is
 * non-null, it takes precedence in every lookup. Each row is inflated fresh, filled with title,
 * writer, length in minutes and score, and its thumbnail is loaded by DownLoadImageURL.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.util.DownLoadImageURL;

import java.util.List;
import java.util.Map;

public class ForumAdapter extends BaseAdapter {

	private Context mcontext;
	private List<Map<String, Object>> list;
	private List<ForumExamination> listObject;

	/**
	 * Leaves both lists null, so a list must be supplied through another constructor before use,
	 * because getCount reads listObject whenever list is null.
	 */
	public ForumAdapter() {
	}

	/**
	 * Both two-list constructors erase to (Context, List), so the extra tag parameter is what
	 * makes this overload distinct.
	 */
	public ForumAdapter(Context mcontext, List<ForumExamination> object,
			String tag) {
		super();
		this.mcontext = mcontext;
		this.listObject = object;
	}

	public ForumAdapter(Context mcontext, List<Map<String, Object>> list) {
		super();
		this.mcontext = mcontext;
		this.list = list;
	}

	@Override
	public int getCount() {
		int i;
		if (list != null) {
			i = list.size();
		} else {
			i = listObject.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		Object o;
		if (list != null) {
			o = list.get(position);
		} else {
			o = listObject.get(position);
		}

		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// convertView is ignored, so every call inflates a new row and starts a new image
		// download.
		v = LayoutInflater.from(mcontext).inflate(
				R.layout.activity_listview_forum, null);
		if (v != null) {
			TextView titile = (TextView) v.findViewById(R.id.txt_titile);
			TextView writer = (TextView) v.findViewById(R.id.txt_writer);
			TextView videolength = (TextView) v
					.findViewById(R.id.txt_videolength);
			TextView scores = (TextView) v.findViewById(R.id.txt_score);
			ImageView litpic = (ImageView) v.findViewById(R.id.img_litpic);
			if (list != null) {
				Map<String, Object> map = list
						.get(position);
				// Every key ("titile", "twriter", "videolength", "scores", "litpic") must be
				// present, because toString is called on each value.
				titile.setText(((map.get("titile").toString())));
				writer.setText(((map.get("twriter").toString())));
				videolength.setText((map.get("videolength").toString())
						+ "分钟");
				scores.setText((map.get("scores").toString()) + "分");
				String imageurl = (map.get("litpic").toString());
				DownLoadImageURL imTast = new DownLoadImageURL(litpic);
				imTast.execute(imageurl);
			} else {
				ForumExamination fe = listObject
						.get(position);

				String stringS = fe.getTitile().toString();
				String tN="";

				// Titles longer than 18 characters are cut to their first 19, so a 25-character
				// title shows characters 0–18.
				if (stringS.length() > 18) {
					tN = stringS.substring(0, 19);
				}else{
					tN=stringS;
				}

				titile.setText(tN);
				writer.setText((fe.getWriter().toString()));
				videolength.setText((fe.getVideolength().toString()) + "分钟");
				scores.setText((fe.getScores().toString()) + "分");
				String imageurl = (fe.getLitpic().toString());
				// The task receives the row's ImageView and is run with the image URL.
				DownLoadImageURL imTast = new DownLoadImageURL(litpic);
				imTast.execute(imageurl);
			}
		}
		return v;

	}
}
