/*
 * Shows a free video. initData reads the HtTVDetail from "list", builds the two pager pages and
 * sets the collect label. initNetLoading then needs those pages and that detail to create
 * ProDescView and VideoView and request both. Handler message 8 fills the header with the first
 * video and stores its URL, and message 7 plays a lesson URL. Collecting adds or removes a row in
 * the local collection_shipin table for the current user.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.free_detail_view.ProDescView;
import com.ht.exam.free_detail_view.VideoView;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.PlayUtil;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费视频详情：参数 list（HtTVDetail）。上方为首个视频（海报、标题、播放），
 * 下方两页：0 简介（ProDescView）、1 课件（VideoView）。可收藏到本地 collection_shipin。
 */
public class FreeDetaiPlayActivity extends CommonActivity implements View.OnClickListener {
	private Button back;
	private Button mCollect;// 收藏
	private TextView title;
	private ImageView mPoster;// 视频海报
	private TextView mVideoName;// 视频标题
	private View mPlay;// 播放
	private TextView mDescTab, mVideoTab;
	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	private ProDescView mProDescView;
	private VideoView mVideoView;
	private HtTVDetail mDetail;
	private MainDbHelper helper;
	/**
	 * Is null until message 8 arrives; until then, tapping play shows a toast.
	 */
	private String mPlayUrl;// 首个视频地址

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:// 课件播放地址
				PlayUtil.play((String) msg.obj, FreeDetaiPlayActivity.this);
				break;
			case 8:// 首个视频 {id, 标题, 图片, 地址}
				String[] video = (String[]) msg.obj;
				mVideoName.setText(video[1]);
				ImageLoader.getInstance().displayImage(video[2], mPoster);
				mPlayUrl = video[3];
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.free_detail_play);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		mCollect = (Button) findViewById(R.id.coll);
		title = (TextView) findViewById(R.id.title);
		mPoster = (ImageView) findViewById(R.id.shuping_image);
		mVideoName = (TextView) findViewById(R.id.shuping_top_text);
		mPlay = findViewById(R.id.shuping_play);
		mDescTab = (TextView) findViewById(R.id.text1);
		mVideoTab = (TextView) findViewById(R.id.text3);
		mViewPager = (ViewPager) findViewById(R.id.vPager);
	}

	@Override
	protected void initData() {
		mDetail = (HtTVDetail) getIntent().getSerializableExtra("list");
		helper = MainDbHelper.getInstance(this);
		title.setText(mDetail.getTitle());
		mVideoName.setText(mDetail.getTitle());
		// Sets the label from the local database.
		setCollectText();
		mViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		mViews.add(inflater.inflate(R.layout.free_detail_desc, null));
		mViews.add(inflater.inflate(R.layout.free_detail_video, null));
		// Page order is description then lessons, matching the text1 and text3 tabs.
		mViewPager.setAdapter(new ShopBuyPlayActivity.MyViewPagerAdapter(mViews));
		mViewPager.setCurrentItem(0);
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		mPlay.setOnClickListener(this);
		mDescTab.setOnClickListener(this);
		mVideoTab.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTab(position);
				// Refreshes the lesson page each time it is shown.
				if (position == 1) {
					mVideoView.setUpData();
				}
			}
		});
	}

	@Override
	protected void initNetLoading() {
		// Turns the text id into an int, for example "123" becomes 123.
		int id = Integer.parseInt(mDetail.getId());
		mProDescView = new ProDescView(this, mViews.get(0), id, mHandler);
		mVideoView = new VideoView(this, mViews.get(1), id, mHandler);
		mProDescView.setRequest();
		mVideoView.setRequest();
		// Colours the first tab to match the pager's starting page.
		setTab(0);
	}

	private void setTab(int position) {
		// With two tabs, exactly one is red: for example, position 1 gives a black description tab
		// and a red lesson tab.
		mDescTab.setTextColor(getResources().getColor(position == 0 ? R.color.red : R.color.black));
		mVideoTab.setTextColor(getResources().getColor(position == 1 ? R.color.red : R.color.black));
	}

	/** selectIsShiPin 为 true 表示未收藏 */
	private void setCollectText() {
		if (helper.selectIsShiPin(mDetail.getId(), Preference.getUserId(this))) {
			mCollect.setText("收藏");
		} else {
			mCollect.setText("已收藏");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.shuping_play:
			if (mPlayUrl != null) {
				PlayUtil.play(mPlayUrl, this);
			} else {
				MyToast.show(this, "视频暂时无法播放");
			}
			break;
		case R.id.coll:
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			String userId = Preference.getUserId(this);
			// Toggles the favourite: true inserts a row, false deletes it.
			if (helper.selectIsShiPin(mDetail.getId(), userId)) {
				helper.insertCollectionShipin(userId, Preference.getUserName(this),
						mDetail.getId(), mDetail.getTitle(), mDetail.getClick(),
						mDetail.getWriter(), mDetail.getLitpic(),
						mDetail.getPubdate(), mDetail.getPlaytime());
				MyToast.show(this, "收藏成功");
			} else {
				helper.delectCollectShipin(userId, mDetail.getId());
				MyToast.show(this, "已取消收藏");
			}
			// Reads the label back from the database instead of flipping it.
			setCollectText();
			break;
		case R.id.text1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.text3:
			mViewPager.setCurrentItem(1);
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
