/*
 * Shows a fixed grid of categories built by TitleUtil. Tapping one records its id and opens a
 * dialog that picks between two subject types, and the choice is combined with the user's stored
 * area id. A Handler is wired to take a parsed hit list from the base download runnable and pass
 * it to the category adapter.
 */
package com.ht.exam.activity.tabshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ht.exam.R;
import com.ht.exam.adapter.ShopScanCategoryAdapter;
import com.ht.exam.json.TypeHisParser;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.model.TypeHisDetial;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TitleUtil;
import com.ht.exam.util.UserUtil;

import java.util.ArrayList;
import java.util.Map;

public class ShopScan extends AbsTabShop
{
	public static final int NAV_MSG = 0;
	public static final int NO_MORE_CLASS = -1;
	public static final int HAVE_MORE_CLASS = 1;
	private String TAG;
	// 上下文对象
	private Context context = null;
	private GridView mGridView;

	private Handler mHandler;
	/**
	 * Dialog items in order; which indexes this array, and witchOne maps the first entry to "1"
	 * and any other to "2".
	 */
	private String[] type =
	{ "笔试", "面试" };

	private Dialog mDialog;
	private String classes;
	private ArrayList<BuyClassCategory> categories;
	private ShopScanCategoryAdapter categoryAdapter;
	// 工具类
	private TitleUtil titleUtil = null;

	public ShopScan(View view, Context context)
	{
		this.context = context;
		initFindView(view);
		initHandler();
		// categories must exist before initListener builds the adapter from them, and context must
		// be set before initListener and initDialog use it.
		initData();
		initListener();
		initDialog();
	}

	private void initData()
	{
		titleUtil = new TitleUtil();
		categories = titleUtil.makeData();
	}

	private void intentAct(String area, String classes, String type)

	{

	}

	private void initDialog()
	{
		mDialog = new AlertDialog.Builder(context).setTitle("科目")
				.setItems(type, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						// 获取默认地区
						String area = UserUtil.getUserArea(context).get("id");

						Log.i(TAG, "地区" + area + "  笔、面 "
								+ witchOne(type[which]));
						if (area != null)
						{
							// classes is set by onItemClick before the dialog is shown, the only
							// place it is shown, so it is non-null here; category "0" sends area
							// "0" instead of the user's area.
							if (classes.equals("0"))
							{

								intentAct("0", classes, witchOne(type[which]));
							} else
							{

								intentAct(
										UserUtil.getUserArea(context).get("id"),
										classes, witchOne(type[which]));
							}

						}

					}
				}).create();
	}

	private void request()
	{
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, "http://v.exam-shop.example/API/ccmobile/market_hits.php"));
	}

	private String witchOne(String name)
	{
		return name.equals("笔试") ? "1" : "2";
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Stores the tapped category id for the dialog's click handler to read.
		classes = categories.get(arg2).getIdString();
		Log.i(TAG, "类型" + classes);
		if (mDialog != null)
		{
			mDialog.show();
		}

	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	void initFindView(View view)
	{
		mGridView = (GridView) view.findViewById(R.id.gridView1);
	}

	@Override
	void initListener()
	{
		categoryAdapter = new ShopScanCategoryAdapter(context, categories);
		mGridView.setAdapter(categoryAdapter);
		mGridView.setOnItemClickListener(this);
		
	}

	@Override
	void initHandler()
	{
		mHandler = new Handler()
		{

			public void handleMessage(android.os.Message msg)
			{
				// Only CONTENT_END is handled; CONNECT_ERROR falls to default and leaves the grid
				// unchanged.
				switch (msg.what)
				{
				case CONTENT_END:
					ArrayList<TypeHisDetial> detials = (ArrayList<TypeHisDetial>) msg.obj;
					// The parsed hit list is passed to the adapter as is, and notifyDataSetChanged
					// makes the grid redraw with it.
					categoryAdapter.setHisList(detials);
					categoryAdapter.notifyDataSetChanged();
				
					break;

				default:
					break;
				}
			};

		};
	}

	@Override
	ArrayList<? extends Object> getList(String str)
	{
		TypeHisParser parser = new TypeHisParser();
		ArrayList<TypeHisDetial> list = parser.parser(str);
		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String str)
	{
		return null;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		return false;
	}

}
