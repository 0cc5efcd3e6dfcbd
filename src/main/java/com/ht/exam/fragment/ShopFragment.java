/*
 * Shows a grid of exam-category images and, when one is tapped, opens ShopListClassActivity for
 * that category. initView inflates the layout and stores every image in a field. initEvent then
 * registers this fragment as the click listener of each one. onClick maps the tapped view's id to
 * a category id string and a display name, which it passes to the activity as intent extras.
 * initEvent dereferences each field that initView sets, so it relies on initView having run first;
 * initData does nothing.
 */
package com.ht.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;

public class ShopFragment extends BaseFragment {
	
	/**
	 * Log tag, used only by the single log call in onClick.
	 */
	private String TAG = "ShopFragment";

	/**
	 * One field per tappable category image. Each is null until initView assigns it, and initEvent
	 * reads each one only to attach the click listener.
	 */
	private ImageView img_shop_gwy;
	private ImageView img_shop_xds;
	private ImageView img_shop_institution;
	private ImageView img_shop_teachersexamination;
	private ImageView img_shop_healthcare;
	private ImageView img_shop_stategrid;
	private ImageView img_shop_rcc;
	private ImageView img_shop_bank;
	private ImageView img_shop_policeofficers;
	private ImageView img_shop_publicsecurity;
	private ImageView img_shop_procuratorate;
	private ImageView img_shop_borderdefence;
	private ImageView img_shop_villageofficial;
	private ImageView img_shop_partypolicy;
	private ImageView img_shop_judicialexamination;
	private ImageView img_shop_townshipcivilservants;
	private ImageView img_shop_armycadres;
	private ImageView img_shop_socialworker;
	private ImageView img_shop_planthree;
	private ImageView img_shop_constructor;

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflated with no parent view group, so the view is not attached to anything here; it is
		// returned for the caller to place.
		View shopView = inflater.inflate(R.layout.fragment_main_shop, null);
		// Each cast assumes the id names an ImageView in fragment_main_shop; an id the layout
		// lacks gives null here and a NullPointerException later in initEvent.
		img_shop_gwy = (ImageView) shopView.findViewById(R.id.img_shop_gwy);
		img_shop_xds = (ImageView) shopView.findViewById(R.id.img_shop_xds);
		img_shop_institution = (ImageView) shopView.findViewById(R.id.img_shop_institution);
		img_shop_teachersexamination = (ImageView) shopView.findViewById(R.id.img_shop_teachersexamination);
		img_shop_healthcare = (ImageView) shopView.findViewById(R.id.img_shop_healthcare);
		img_shop_stategrid = (ImageView) shopView.findViewById(R.id.img_shop_stategrid);
		img_shop_rcc = (ImageView) shopView.findViewById(R.id.img_shop_rcc);
		img_shop_bank = (ImageView) shopView.findViewById(R.id.img_shop_bank);
		img_shop_policeofficers = (ImageView) shopView.findViewById(R.id.img_shop_policeofficers);
		img_shop_publicsecurity = (ImageView) shopView.findViewById(R.id.img_shop_publicsecurity);
		img_shop_procuratorate = (ImageView) shopView.findViewById(R.id.img_shop_procuratorate);
		img_shop_borderdefence = (ImageView) shopView.findViewById(R.id.img_shop_borderdefence);
		img_shop_villageofficial = (ImageView) shopView.findViewById(R.id.img_shop_villageofficial);
		img_shop_partypolicy = (ImageView) shopView.findViewById(R.id.img_shop_partypolicy);
		img_shop_judicialexamination = (ImageView) shopView.findViewById(R.id.img_shop_judicialexamination);
		img_shop_townshipcivilservants = (ImageView) shopView.findViewById(R.id.img_shop_townshipcivilservants);
		img_shop_armycadres = (ImageView) shopView.findViewById(R.id.img_shop_armycadres);
		img_shop_socialworker = (ImageView) shopView.findViewById(R.id.img_shop_socialworker);
		img_shop_planthree = (ImageView) shopView.findViewById(R.id.img_shop_planthree);
		img_shop_constructor = (ImageView) shopView.findViewById(R.id.img_shop_constructor);
		
		return shopView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initEvent() {
		// Passing this requires the fragment to be a View.OnClickListener, so onClick below
		// receives every tap on these twenty images.
		img_shop_gwy.setOnClickListener(this);
		img_shop_xds.setOnClickListener(this);
		img_shop_institution.setOnClickListener(this);
		img_shop_teachersexamination.setOnClickListener(this);
		img_shop_healthcare.setOnClickListener(this);
		img_shop_stategrid.setOnClickListener(this);
		img_shop_rcc.setOnClickListener(this);
		img_shop_bank.setOnClickListener(this);
		img_shop_policeofficers.setOnClickListener(this);
		img_shop_publicsecurity.setOnClickListener(this);
		img_shop_procuratorate.setOnClickListener(this);
		img_shop_borderdefence.setOnClickListener(this);
		img_shop_villageofficial.setOnClickListener(this);
		img_shop_partypolicy.setOnClickListener(this);
		img_shop_judicialexamination.setOnClickListener(this);
		img_shop_townshipcivilservants.setOnClickListener(this);
		img_shop_armycadres.setOnClickListener(this);
		img_shop_socialworker.setOnClickListener(this);
		img_shop_planthree.setOnClickListener(this);
		img_shop_constructor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch so each case only adds extras; a view id with no
		// matching case still starts the activity, just without CategoryId or catName.
		Intent intent= new Intent();
		intent.setClass(getActivity(), ShopListClassActivity.class);
		// Example: tapping img_shop_bank puts CategoryId "25" and catName "银行招聘" (bank
		// recruitment). Both extras are strings, including the numeric category id, so the
		// receiving activity has to read them as strings.
		switch (v.getId()) {
			//公务员
		case R.id.img_shop_gwy:
			intent.putExtra("CategoryId", "1");
			intent.putExtra("catName", "公务员");
			break;
			//选调生
		case R.id.img_shop_xds:
			intent.putExtra("CategoryId", "7");
			intent.putExtra("catName", "选调生");
			Log.e(TAG,"公务员");
			break;
			//事业单位
		case R.id.img_shop_institution:
			intent.putExtra("CategoryId", "8");
			intent.putExtra("catName", "事业单位");
			break;
			//教师招聘
		case R.id.img_shop_teachersexamination:
			intent.putExtra("CategoryId", "12");
			intent.putExtra("catName", "教师招聘");
			break;
			//医疗卫生
		case R.id.img_shop_healthcare:
			intent.putExtra("CategoryId", "31");
			intent.putExtra("catName", "医疗卫生");
			break;
			//国家电网
		case R.id.img_shop_stategrid:
			intent.putExtra("CategoryId", "30");
			intent.putExtra("catName", "国家电网");
			break;
			//信用社
		case R.id.img_shop_rcc:
			intent.putExtra("CategoryId", "22");
			intent.putExtra("catName", "信用社");
			break;
			//银行招聘
		case R.id.img_shop_bank:
			intent.putExtra("CategoryId", "25");
			intent.putExtra("catName", "银行招聘");
			break;
			//政法机关
		case R.id.img_shop_policeofficers:
			intent.putExtra("CategoryId", "6");
			intent.putExtra("catName", "政法机关");
			break;
			//公安招警
		case R.id.img_shop_publicsecurity:
			intent.putExtra("CategoryId", "4");
			intent.putExtra("catName", "公安招警");
			break;
			//法检
		case R.id.img_shop_procuratorate:
			intent.putExtra("CategoryId", "5");
			intent.putExtra("catName", "法检");
			break;
			//公安边防
		case R.id.img_shop_borderdefence:
			intent.putExtra("CategoryId", "29");
			intent.putExtra("catName", "公安边防");
			break;
			//村官
		case R.id.img_shop_villageofficial:
			intent.putExtra("CategoryId", "10");
			intent.putExtra("catName", "村官");
			break;
			//党政公选
		case R.id.img_shop_partypolicy:
			intent.putExtra("CategoryId", "20");
			intent.putExtra("catName", "党政公选");
			break;
			//司法考试
		case R.id.img_shop_judicialexamination:
			intent.putExtra("CategoryId", "15");
			intent.putExtra("catName", "司法考试");
			break;
			//乡镇公务员
		case R.id.img_shop_townshipcivilservants:
			intent.putExtra("CategoryId", "11");
			intent.putExtra("catName", "乡镇公务员");
			break;
			//军转干
		case R.id.img_shop_armycadres:
			intent.putExtra("CategoryId", "9");
			intent.putExtra("catName", "军转干");
			break;
			//社会工作者
		case R.id.img_shop_socialworker:
			intent.putExtra("CategoryId", "3");
			intent.putExtra("catName", "社会工作者");
			break;
			//三支一扶
		case R.id.img_shop_planthree:
			intent.putExtra("CategoryId", "26");
			intent.putExtra("catName", "三支一扶");
			break;
			//建造师
		case R.id.img_shop_constructor:
			intent.putExtra("CategoryId", "26");
			intent.putExtra("catName", "建造师");
			break;
		}
		// Starts the list screen using getActivity() as the context, so it needs the fragment to
		// be attached to its activity when the tap arrives.
		startActivity(intent);
	}

	/**
	 * Factory that returns a fresh instance with no arguments bundle; all state comes from
	 * initView and from taps.
	 */
	public static Fragment getInstance() {
		return new ShopFragment();
	}

}
