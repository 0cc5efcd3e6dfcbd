/*
 * Adapter for a short filter list whose rows are maps with "title" and "info" entries, each shown
 * with a fixed right_loge image. A tap on a row sends the supplied handler a Message whose what
 * field is that row's position, so the receiver tells rows apart by index. Callers change the
 * shown rows through the overloads below: one replaces a single row's info text, one swaps the
 * whole list, and notifyDataSetChangedGuokao rebuilds a fixed three-row list.
 */
package com.app.newshop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shop_newAdapter extends BaseAdapter {
	private Shop_newAdapter adapter;
	private List<Map<String, Object>> shop_newInfoList;// 适配器的数据源
	private LayoutInflater shop_newInflater;// 视图容器
	/**
	 * Reassigned on every getView call, so it holds the container of the most recently bound row.
	 */
	private RelativeLayout shop_new_selected;// 整个TITLE
	private Context context;
	/**
	 * Receives the click messages built in getView.
	 */
	private Handler shop_newHander;

	/**
	 * The list is kept as given, not copied, so later changes to it appear after a notify call.
	 */
	public Shop_newAdapter(Context context,
			List<Map<String, Object>> shop_newList, Handler handler) {
		super();
		this.context = context;
		this.shop_newInfoList = shop_newList;
		this.shop_newInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		this.shop_newHander = handler;
	}

	@Override
	public int getCount() {
		return shop_newInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return shop_newInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	/**
	 * Rows are recycled through ViewHolder; every map must hold non-null "title" and "info"
	 * values, since toString is called on both.
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 获取shop_new_info_item布局文件的视图
		if (convertView == null) {
			convertView = shop_newInflater.inflate(R.layout.shop_new_info_item, null);

			holder = new ViewHolder();

			// 获取控件对象
			holder.title = (TextView) convertView
					.findViewById(R.id.shop_new_selected_title);
			holder.info = (TextView) convertView
					.findViewById(R.id.shop_new_selected_info);
			holder.img = (ImageView) convertView
					.findViewById(R.id.shop_new_selected_img);

			// 将视图存储到Holder并设置到视图容器中
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取每条记录的ll_shop_new_selected布局并设置文本内容
		shop_new_selected = (RelativeLayout) convertView.findViewById(R.id.ll_shop_new_selected);
		holder.title.setText(shop_newInfoList.get(pos).get("title").toString());
		holder.info.setText(shop_newInfoList.get(pos).get("info").toString());
		holder.img.setBackgroundResource(R.drawable.right_loge);

		// A new listener is set on each bind, capturing pos, so a recycled row reports its current
		// position: tapping the third row sends what 2.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = pos;
				Log.e("点击更多", msg.what+"");
				shop_newHander.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Puts the new info into the map at index id in place; id must be a valid index, and set
	 * stores the same map back before the redraw.
	 */
	public void notifyDataSetChanged(int id,String s_info) {// 更新数据源并通知视图更新
		Map<String, Object> map = shop_newInfoList.get(id);
		map.put("info", s_info);
		shop_newInfoList.set(id,map);
		super.notifyDataSetChanged();
	}
	/**
	 * Replaces the list reference without copying.
	 */
	public void notifyDataSetChanged(List<Map<String,Object>> newlist) {
		shop_newInfoList = newlist;
		super.notifyDataSetChanged();
	}
	/**
	 * The first row shows catName and the other two are reset to their default info, so clicks now
	 * send what 0, 1 or 2; notifyDataSetInvalidated is used rather than notifyDataSetChanged.
	 */
	public void notifyDataSetChangedGuokao(String catName) {
		Map<String, Object> map = new HashMap<String, Object>();
		shop_newInfoList = new ArrayList<Map<String,Object>>();
		map.put("title", "课程分类");
		map.put("info", catName);
		shop_newInfoList.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("title", "省市筛选");
		map1.put("info", "全部省市");
		shop_newInfoList.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("title", "考试类型");
		map2.put("info", "全部类型");
		shop_newInfoList.add(map2);
		super.notifyDataSetInvalidated();
	}

	/********* 每条记录控件内容 *********/
	class ViewHolder {
		private TextView title;
		private TextView info;
    private ImageView img;

	}

}
