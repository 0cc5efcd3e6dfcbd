/*
 * Builds a teacher page: the header is filled straight from intent extras, and four page views are
 * created with the teacher id. selectPage both marks the matching tab and asks that page view to
 * load. The trial page can send a photo URL back through mHandler with what 1, which replaces the
 * header photo. Tabs and pages share one index order: intro, trial, related classes, comments.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.shop_persondetails_view.NewJianJieView;
import com.ht.exam.shop_persondetails_view.PinLunView;
import com.ht.exam.shop_persondetails_view.ShiTingView;
import com.ht.exam.shop_persondetails_view.XiangGuanClassView;
import com.ht.exam.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情：头部姓名、科目、照片，简介、试听、相关课程、评论四页。
 * Extras: titleName, teacherID, subjectTitle, teacherImage (optional; the trial page sends the
 * photo as what 1).
 */
public class NewPersonalDetaiPlayActivity extends Activity implements View.OnClickListener {

	private ViewPager mViewPager;
	private View[] mTabs;
	private ImageView mPhotoIv;
	private NewJianJieView mJianJieView;
	private ShiTingView mShiTingView;
	private XiangGuanClassView mXiangGuanView;
	private PinLunView mPinLunView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request still comes before setContentView, which is the call it must
		// precede.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_personal_detail);
		Bundle extras = getIntent().getExtras();
		// teacherID is read as a plain object and turned into text, so an int extra 42 and a
		// string "42" both end up as "42"; a missing extra stays null.
		Object teacherId = extras.get("teacherID");
		String teacherID = teacherId == null ? null : String.valueOf(teacherId);
		String subjectTitle = extras.getString("subjectTitle");

		((TextView) findViewById(R.id.teacher_name)).setText(extras.getString("titleName"));
		((TextView) findViewById(R.id.teacher_class)).setText(subjectTitle);
		mPhotoIv = (ImageView) findViewById(R.id.teacher_image);
		setPhoto(extras.getString("teacherImage"));
		findViewById(R.id.back).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.teacher_vp);
		mTabs = new View[] { findViewById(R.id.teacherinfo), findViewById(R.id.shitng),
				findViewById(R.id.teacherclass), findViewById(R.id.tex_pinglun) };
		for (View tab : mTabs) {
			tab.setOnClickListener(this);
		}

		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View jianjie = inflater.inflate(R.layout.jianjie_view, null);
		mJianJieView = new NewJianJieView(this, jianjie, teacherID, subjectTitle);
		pages.add(jianjie);
		View shiting = inflater.inflate(R.layout.shiting, null);
		mShiTingView = new ShiTingView(this, shiting, teacherID, mHandler);
		pages.add(shiting);
		View xiangguan = inflater.inflate(R.layout.xiangguan, null);
		mXiangGuanView = new XiangGuanClassView(this, xiangguan, teacherID);
		pages.add(xiangguan);
		View pinglun = inflater.inflate(R.layout.pinglun, null);
		// The comments view gets no teacher id.
		mPinLunView = new PinLunView(this, pinglun);
		pages.add(pinglun);

		// The listener is set and selectPage(0) is then called directly, since setting the adapter
		// does not report the first page as selected.
		mViewPager.setAdapter(new ShopBuyPlayActivity.MyViewPagerAdapter(pages));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		selectPage(0);
	}

	/**
	 * 页面显示时才请求它的数据
	 */
	private void selectPage(int position) {
		// Every selection sends setRequest again, so returning to a page asks it to load again.
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == position);
		}
		switch (position) {
		case 0:
			mJianJieView.setRequest();
			break;
		case 1:
			mShiTingView.setRequest();
			break;
		case 2:
			mXiangGuanView.setRequest();
			break;
		case 3:
			mPinLunView.setRequest();
			break;
		}
	}

	private void setPhoto(String url) {
		// The bitmap is set either from the returned value or from the callback when the load
		// finishes later; both paths write to the same ImageView.
		Bitmap bitmap = AsyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				mPhotoIv.setImageBitmap(bitmap);
			}
		});
		if (bitmap != null) {
			mPhotoIv.setImageBitmap(bitmap);
		}
	}

	/**
	 * 1: 试听页取到的老师照片地址
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setPhoto((String) msg.obj);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Tab clicks are matched by identity and return early, so the back check runs only for
		// views that are not tabs.
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				mViewPager.setCurrentItem(i);
				return;
			}
		}
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
