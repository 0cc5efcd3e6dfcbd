/*
 * Builds the area filter grid. Each category from DataHelper.getlist("") becomes a HotAreaDetail
 * carrying that category's id and name. HotAreaAdapter then renders the list and receives this
 * activity both as context and as its third argument. The only click handled here is the back
 * button, and nothing is fetched from the network, so initNetLoading stays empty.
 */
package com.ht.exam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.adapter.HotAreaAdapter;
import com.ht.exam.common.DataHelper;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.model.HotAreaDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯地区筛选：列出"全部"(0)和各省，点选后 HotAreaAdapter 存入 Preference 省份 id/名称并关闭本页，
 * 打开它的页面在 onRestart 里按新省份重新加载
 */
public class HotFilterAreaActivity extends CommonActivity implements View.OnClickListener {
	private Button back;
	private TextView title;
	private GridView mAreaGv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.hot_filter_area);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		mAreaGv = (GridView) findViewById(R.id.gridView);
	}

	@Override
	protected void initData() {
		title.setText("地区筛选");
		List<HotAreaDetail> areas = new ArrayList<HotAreaDetail>();
		// The category id becomes the province id and the category text becomes the province name,
		// in the order DataHelper returns them; an empty list gives an empty grid.
		for (BuyClassCategory category : DataHelper.getlist("")) {
			HotAreaDetail detail = new HotAreaDetail();
			detail.setProvinceId(category.getIdString());
			detail.setProvinceName(category.getCategoryString());
			areas.add(detail);
		}
		mAreaGv.setAdapter(new HotAreaAdapter(this, areas, this));
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
