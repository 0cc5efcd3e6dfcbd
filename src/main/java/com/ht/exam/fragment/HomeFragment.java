/*
 * Builds the app's home screen from one inflated layout. It holds a rotating advert pager with
 * page dots, a three-page subject pager, shortcut icons, five content sections (popular news,
 * recommended courses, top-secret material, gold teachers, special topics) and the logged-in
 * user's avatar. initView looks up every view, initEvent attaches click handlers and section
 * titles, and initData sends one asynchronous GET per section. Each request's callback parses JSON
 * with Gson and installs an adapter and an item-click handler. The static fields set by
 * getInstance must be in place before clicks or callbacks use them. Auto-advance of the advert
 * pager is a Handler runnable that is posted once the ad adapter exists and again on resume, and
 * is removed on pause.
 */
package com.ht.exam.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shop.NewMonthCardActivity;
import com.app.shop.TeacherHearActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ht.exam.R;
import com.ht.exam.activity.CivilServants;
import com.ht.exam.activity.ClassActivity;
import com.ht.exam.activity.CreditunionActivity;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.FreeLinePlayActivity;
import com.ht.exam.activity.GongKaoSXActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.HotZiXunActivity;
import com.ht.exam.activity.InstitutionsActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.activity.OfflineManagerActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.activity.ZTKActivity;
import com.ht.exam.activity.ZiLiaoActivity;
import com.ht.exam.adapter.CourseRecommondAdapter;
import com.ht.exam.adapter.GoldTeacherAdapter;
import com.ht.exam.adapter.HomeListContentAdapter;
import com.ht.exam.adapter.SpecialReportAdapter;
import com.ht.exam.autoviewpager.FixedSpeedScroller;
import com.ht.exam.autoviewpager.VPWebview;
import com.ht.exam.autoviewpager.ViewPagerAdapter;
import com.ht.exam.autoviewpager.ViewPagerFragment;
import com.ht.exam.bean.ArticleDataClass;
import com.ht.exam.bean.CourseDescriptionClass;
import com.ht.exam.bean.GoldTeacherClass;
import com.ht.exam.bean.SpecialReportClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.IConstants;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.model.UserInfo;
import com.ht.exam.piccutPhoto.CircularImage;
import com.ht.exam.util.AsyncImageLoader;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.OkHTTPUtils;
import com.ht.exam.util.Preference;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.NoScollViewPager;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is passed as the click listener to most views, so onClick tells clicks apart
 * by view id; three section links use their own anonymous listeners instead.
 */
public class HomeFragment extends BaseFragment {
	/**
	 * Root of the inflated home layout; every lookup in initView and initViewpager searches under
	 * it, so it must be assigned before either runs.
	 */
	private View homeView;
	private CircularImage img_home_userface;// 用户头像

	private RelativeLayout rl_home_search;// 搜索框

	private LinearLayout ll_home_more;// 跳转的更多按钮

	/**
	 * Its adapter is set only when the advert response arrives, which is why onResume checks
	 * getAdapter before restarting auto-advance.
	 */
	private ViewPager vp_home_ad;// 广告框
	private ViewPager vp_home_subejct;// 科目切换

	/**
	 * Five page-indicator dots; the advert callback shows as many as there are adverts, from one
	 * to five, and hides the rest.
	 */
	private View mDot_One;
	private View mDot_Two;
	private View mDot_Three;
	private View mDot_Four;
	private View mDot_Five;
	/**
	 * Serves both as the subject adapter's data and as the store of page views, so the same three
	 * View objects are added and removed each time a page is re-instantiated.
	 */
	private List<View> mSubjectList;
	private ImageView img_home_institution;// 国家机构
	private ImageView img_home_creditunion;// 信用合作社
	private ImageView img_home_police;
	private ImageView img_home_village;
	private ImageView img_home_live;// 直播
	private ImageView img_home_monthcard;// 包月
	private ImageView img_home_todaylive;// 今日直播

	/**
	 * These four are looked up only when SubjectPagerAdapter instantiates page 0, so they stay
	 * null until the subject pager first builds that page.
	 */
	private ImageView img_home_subject;// 公考趣科目
	private ImageView img_home_examroom;// 考场实录
	private ImageView img_home_examplan;// 备考攻略
	private ImageView img_home_daysexersize;// 天天一练

	/**
	 * 热门资讯
	 */
	private View la_home_news;
	private ImageView img_home_incl_news;// 横横肉目图片
	private TextView tv_home_incl_title;// 横横肉目文字标题
	private LinearLayout ll_incl_home_more;// 跳转的更多按钮

	private ListView lv_home_content;// 热门资讯内容

	/**
	 * 推荐课程
	 */
	private View la_home_recommended;

	private LinearLayout ll_incl_home_recommended_more;// 跳转的更多按钮

	private TextView tv_home_recommend_gwy;// 国考
	private TextView tv_home_recommend_dfgwy;// 地方公务员
	private TextView tv_home_recommend_xds;// 选调生
	private ViewPager vp_home_recommond_content;

	/**
	 * 绝密资料
	 */
	private View la_home_information;
	private ImageView img_home_incl_infomation;// 横横肉目图片
	private TextView tv_home_incl_title_infomation;// 横横肉目文字标题
	private LinearLayout ll_incl_home_more_infomation;// 跳转的更多按钮
	private ListView lv_home_content_infomation;// 绝密资料内容

	/**
	 * 名师回访
	 */
	private View la_home_teacher;
	private LinearLayout ll_incl_home_more_teacher;// 跳转的更多按钮
	private GridView gv_home_content;
	/**
	 * Assigned by the gold-teacher callback and null until that response has been handled.
	 */
	protected GoldTeacherAdapter gv_home_content_adapter;
	/**
	 * 专题.活动.动态
	 */
	private View la_home_active;
	private ImageView img_home_incl_active;// 横横肉目图片
	private TextView tv_home_incl_title_active;// 横横肉目文字标题
	private LinearLayout ll_incl_home_more_active;// 跳转的更多按钮
	private ListView lv_home_content_special;// 专题活动内容

	/** 图片缓存地址 */
	protected String canch;

	/**
	 * Reused by onClick and two "more" listeners; each use first replaces it with a new Intent, so
	 * no target or extras carry over from an earlier click.
	 */
	private Intent intent;
	/**
	 * Static references injected by getInstance and shared by every HomeFragment instance; a later
	 * getInstance call overwrites them for all instances. This one is cast to InfoFragment when
	 * user info arrives.
	 */
	private static Fragment m_infoFragmen;// 个人中心Fragement

	/**
	 * Main pager of the host screen; the avatar click moves it to page 2 and the
	 * recommended-courses "more" link moves it to page 1.
	 */
	private static NoScollViewPager m_vp_main;

	/**
	 * Dismissed by the advert callback on both success and failure, so the advert request is what
	 * closes this progress dialog.
	 */
	private static ProgressDialog mPd;
	protected static final String TAG = "HomepageActivity.HomeFragment";

	/**
	 * Made visible just before the popup is shown, and hidden again by the popup's dismiss
	 * listener.
	 */
	private static View mView_masking;// 遮罩
	/**
	 * 弹出的框
	 */
	private PopupWindow popupWindow;

	/**
	 * Popup menu items, reassigned from a freshly inflated popup layout every time showPopupWindow
	 * runs.
	 */
	private LinearLayout ll_home_mycourse;// 我的课程
	private LinearLayout ll_home_videomanager;// 视频管理
	private LinearLayout ll_home_richscan;// 扫一扫

	/**
	 * Every included section layout reuses the same child ids (img_home_incl, tv_home_incl_title,
	 * ll_incl_home_more, lv_home_content), so each lookup is made on that section's root rather
	 * than on homeView to get the right copy. initViewpager runs right after vp_home_subejct is
	 * found because it sets that pager's adapter.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View initView(LayoutInflater inflater) {
		// 初始化控件
		homeView = inflater.inflate(R.layout.fragment_main_home, null);
		img_home_userface = (CircularImage) homeView
				.findViewById(R.id.img_home_userface);
		rl_home_search = (RelativeLayout) homeView
				.findViewById(R.id.rl_home_search);
		ll_home_more = (LinearLayout) homeView.findViewById(R.id.ll_home_more);
		vp_home_ad = (ViewPager) homeView.findViewById(R.id.vp_home_ad);
		vp_home_subejct = (ViewPager) homeView
				.findViewById(R.id.vp_home_subejct);
		initViewpager(inflater);
		img_home_institution = (ImageView) homeView
				.findViewById(R.id.img_home_institution);
		img_home_creditunion = (ImageView) homeView
				.findViewById(R.id.img_home_creditunion);
		img_home_police = (ImageView) homeView
				.findViewById(R.id.img_home_police);
		img_home_village = (ImageView) homeView
				.findViewById(R.id.img_home_village);
		img_home_live = (ImageView) homeView.findViewById(R.id.img_home_live);
		img_home_monthcard = (ImageView) homeView
				.findViewById(R.id.img_home_monthcard);
		img_home_todaylive = (ImageView) homeView
				.findViewById(R.id.img_home_todaylive);
		// 热门资讯
		la_home_news = homeView.findViewById(R.id.la_home_news);
		img_home_incl_news = (ImageView) la_home_news
				.findViewById(R.id.img_home_incl);
		tv_home_incl_title = (TextView) la_home_news
				.findViewById(R.id.tv_home_incl_title);
		ll_incl_home_more = (LinearLayout) la_home_news
				.findViewById(R.id.ll_incl_home_more);
		lv_home_content = (ListView) la_home_news
				.findViewById(R.id.lv_home_content);
		// 推荐课程
		la_home_recommended = homeView.findViewById(R.id.la_home_recommended);
		ll_incl_home_recommended_more = (LinearLayout) la_home_recommended
				.findViewById(R.id.ll_incl_home_recommended_more);
		tv_home_recommend_gwy = (TextView) la_home_recommended
				.findViewById(R.id.tv_home_recommend_gwy);
		tv_home_recommend_dfgwy = (TextView) la_home_recommended
				.findViewById(R.id.tv_home_recommend_dfgwy);
		tv_home_recommend_xds = (TextView) la_home_recommended
				.findViewById(R.id.tv_home_recommend_xds);
		vp_home_recommond_content = (ViewPager) la_home_recommended
				.findViewById(R.id.vp_home_recommond_content);
		// 绝密资料
		la_home_information = homeView.findViewById(R.id.la_home_information);
		img_home_incl_infomation = (ImageView) la_home_information
				.findViewById(R.id.img_home_incl);
		tv_home_incl_title_infomation = (TextView) la_home_information
				.findViewById(R.id.tv_home_incl_title);
		ll_incl_home_more_infomation = (LinearLayout) la_home_information
				.findViewById(R.id.ll_incl_home_more);
		lv_home_content_infomation = (ListView) la_home_information
				.findViewById(R.id.lv_home_content);

		// 名师回访
		la_home_teacher = homeView.findViewById(R.id.la_home_teacher);
		ll_incl_home_more_teacher = (LinearLayout) la_home_teacher
				.findViewById(R.id.ll_incl_home_more_teacher);
		gv_home_content = (GridView) la_home_teacher
				.findViewById(R.id.gv_home_content);
		// 专题 活动 动态
		la_home_active = homeView.findViewById(R.id.la_home_active);
		img_home_incl_active = (ImageView) la_home_active
				.findViewById(R.id.img_home_incl);
		tv_home_incl_title_active = (TextView) la_home_active
				.findViewById(R.id.tv_home_incl_title);
		ll_incl_home_more_active = (LinearLayout) la_home_active
				.findViewById(R.id.ll_incl_home_more);
		lv_home_content_special = (ListView) la_home_active
				.findViewById(R.id.lv_home_content);

		return homeView;
	}

	/**
	 * Each inflate call yields a separate view tree, which the pager needs because one View can
	 * have only one parent at a time.
	 */
	@SuppressLint("InflateParams")
	private void initViewpager(LayoutInflater inflater) {
		mDot_One = homeView.findViewById(R.id.v_dot0);
		mDot_Two = homeView.findViewById(R.id.v_dot1);
		mDot_Three = homeView.findViewById(R.id.v_dot2);
		mDot_Four = homeView.findViewById(R.id.v_dot3);
		mDot_Five = homeView.findViewById(R.id.v_dot4);
		// 科目区的3个页面都使用同一个布局
		mSubjectList = new ArrayList<View>();
		View vp_subject_view_1 = inflater.inflate(R.layout.vp_subject_view_1,
				null);
		View vp_subject_view_2 = inflater.inflate(R.layout.vp_subject_view_1,
				null);
		View vp_subject_view_3 = inflater.inflate(R.layout.vp_subject_view_1,
				null);
		mSubjectList.add(vp_subject_view_1);
		mSubjectList.add(vp_subject_view_2);
		mSubjectList.add(vp_subject_view_3);
		vp_home_subejct.setAdapter(new SubjectPagerAdapter(mSubjectList));

	}

	/**
	 * canch is set first because the gold-teacher adapter receives it later. The user-info request
	 * is sent only when logged in. One map is reused for all six requests: it is cleared and
	 * refilled before each URL is formatted. Responses can arrive in any order, and each callback
	 * fills its own part of the screen, except that the advert callback also dismisses mPd.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		// 加载数据
		canch = AppConfig.SDCARD_DIR;
		if (UserUtil.isLoginSuccess(context)) {// 若是用户登录了就初始化个人信息
			initPersonInfo();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("lid", "1");
		map.put("num", "5");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstants.ADVERTAISMENT_INTERFACE, map), mAdcallback);
		map.clear();
		map.put("page", "1");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_POPULAR_INFORMATION, map), POPULAR_INFORMATION_CALLBACK);
		map.clear();
		map.put("classType", "gwy");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_CLASS_RECOMMENDED, map), CLASS_RECOMMENDED_CALLBACK);
		map.clear();
		map.put("", "");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_TOPSECRET_DATA, map), TOPSECRET_DATA_CALLBACK);
		map.clear();
		map.put("", "");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_GOLD_TEACHER, map), GOLD_TEACHER_CALLBACK);
		map.clear();
		map.put("", "");
		OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_SPECIAL_REPORT, map), SPECIAL_REPORT_CALLBACK);
	}

	/**
	 * 初始化用户的信息
	 */
	public void initPersonInfo() {
		// Login is checked again here, so the method does nothing when called while logged out.
		// The stored login key is sent as parameter p, and the reply goes to
		// HOME_USERINFO_CALLBACK.
		if (UserUtil.isLoginSuccess(getActivity())) {
			Map<String, String> map = new HashMap<String, String>();
			map = new HashMap<String, String>();
			String loginKey = Preference.getLoginKey(getActivity());
			map.put("p", loginKey);
			OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_HOME_USERINFO, map),
					HOME_USERINFO_CALLBACK);
		}
	}

	/**
	 * Relies on initView having run, since every view used here is looked up there. The
	 * special-topics section has no "more" target, so its link is hidden instead of given a
	 * listener.
	 */
	@Override
	public void initEvent() {
		img_home_userface.setOnClickListener(this);
		rl_home_search.setOnClickListener(this);
		ll_home_more.setOnClickListener(this);
		img_home_institution.setOnClickListener(this);
		img_home_creditunion.setOnClickListener(this);
		img_home_police.setOnClickListener(this);
		img_home_village.setOnClickListener(this);
		img_home_live.setOnClickListener(this);
		img_home_monthcard.setOnClickListener(this);
		img_home_todaylive.setOnClickListener(this);
		// 热门资讯
		img_home_incl_news.setBackgroundResource(R.drawable.img_home_incl_news);
		tv_home_incl_title.setText("热门资讯");
		ll_incl_home_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(context, HotZiXunActivity.class);
				startActivity(intent);
			}
		});
		// 推荐课程
		ll_incl_home_recommended_more.setOnClickListener(this);
		tv_home_recommend_gwy.setOnClickListener(this);
		tv_home_recommend_dfgwy.setOnClickListener(this);
		tv_home_recommend_xds.setOnClickListener(this);
		// 绝密资料
		img_home_incl_infomation
				.setBackgroundResource(R.drawable.img_home_incl_infomation);
		tv_home_incl_title_infomation.setText("绝密资料 阅后即焚");
		ll_incl_home_more_infomation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(context, ZiLiaoActivity.class);
				startActivity(intent);
			}
		});
		// 名师回访
		ll_incl_home_more_teacher.setOnClickListener(this);
		// 专题.活动.动态
		img_home_incl_active
				.setBackgroundResource(R.drawable.img_home_incl_active);
		tv_home_incl_title_active.setText("专题.活动.动态");
		ll_incl_home_more_active.setVisibility(View.GONE);
	}

	/**
	 * A new Intent is made on every click, and only the cases that call setClass and startActivity
	 * use it. Ids without a case do nothing. The four subject icons and three popup items reach
	 * this method only after SubjectPagerAdapter or showPopupWindow has registered them.
	 */
	@Override
	public void onClick(View v) {
		// 点击事件
		intent = new Intent();
		Log.e(TAG, "监听点击");
		switch (v.getId()) {
		case R.id.rl_home_search:
			intent.setClass(context, ShopSearchActivity.class);
			startActivity(intent);
			break;
		// Logged-in users switch to page 2 of the main pager instead of opening a new screen.
		case R.id.img_home_userface:// 用户头像
			if (UserUtil.isLoginSuccess(getActivity())) {
				m_vp_main.setCurrentItem(2);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_home_more:// 跳转更多点击
			// The overlay is shown before the popup opens, and the popup's dismiss listener hides
			// it again.
			mView_masking.setVisibility(View.VISIBLE);
			showPopupWindow(v);
			break;
		case R.id.img_home_institution:
			IntentInstitution();
			break;
		case R.id.img_home_creditunion:
			IntentCreditunion();
			break;
		case R.id.img_home_police:
			IntentPolice();
			break;
		case R.id.img_home_village:
			IntentVillage();
			break;
		case R.id.img_home_live:// 直播
			intent.setClass(context, FreeLinePlayActivity.class);
			intent.putExtra("type", "livefree");
			intent.putExtra("name", "直播");
			startActivity(intent);
			break;
		case R.id.img_home_monthcard:
			intent.setClass(context, NewMonthCardActivity.class);
			startActivity(intent);
			break;
		case R.id.img_home_todaylive:
			intent.setClass(context, FreeLinePlayActivity.class);
			intent.putExtra("type", "livefree");
			intent.putExtra("name", "直播");
			startActivity(intent);
			break;
		case R.id.ll_incl_home_recommended_more:// 推荐课程更多
			m_vp_main.setCurrentItem(1);
			break;
		case R.id.tv_home_recommend_gwy:// 国考
			vp_home_recommond_content.setCurrentItem(0);
			break;
		case R.id.tv_home_recommend_dfgwy:// 地方公务员
			vp_home_recommond_content.setCurrentItem(1);
			break;
		case R.id.tv_home_recommend_xds:// 选调生
			vp_home_recommond_content.setCurrentItem(2);
			break;
		// Reads the static UserInfo.remainDays as it stands at click time.
		case R.id.ll_incl_home_more_teacher:// 跳转名师回访
			intent.setClass(context, TeacherHearActivity.class);
			 intent.putExtra("monthRemain",UserInfo.remainDays);
			 startActivity(intent);
			break;
		// Each popup item dismisses the popup first, which also hides the overlay through the
		// dismiss listener. Logged-out users are sent to login instead of the target screen.
		case R.id.ll_home_mycourse:// 我的课程
			popupWindow.dismiss();
			if (UserUtil.isLoginSuccess(getActivity())) {
				intent.setClass(getActivity(), ClassActivity.class);
				intent.putExtra("title", "普通课程");
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.ll_home_videomanager:// 视频管理
			popupWindow.dismiss();
			if (UserUtil.isLoginSuccess(getActivity())) {
				intent.setClass(getActivity(), OfflineManagerActivity.class);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.ll_home_richscan:// 扫一扫
			popupWindow.dismiss();
			MyToast.showDialog(getActivity(), "近期上线");
			break;
		case R.id.img_home_subject:// 国家公务员
			IntentCivilServants();
			break;
		case R.id.img_home_examroom:// 考场实录
			intent.setClass(getActivity(), GongKaoSXActivity.class);
			startActivity(intent);
			break;
		case R.id.img_home_examplan:// 备考攻略
			MyToast.showDialog(context, "近期上线");
			break;
		case R.id.img_home_daysexersize:// 天天一练
			if (UserUtil.isLoginSuccess(context)) {// 如果登录了进去天天一练
				intent.setClass(context, ZTKActivity.class);
			} else {// 未登录则跳转登录
				intent.setClass(context, LoginActivity.class);
			}
			startActivity(intent);
			break;
		}
	}

	/**
	 * The police and village shortcuts only show a toast and open no screen.
	 */
	private void IntentVillage() {
		MyToast.showDialog(context, "近期上线");
	}

	private void IntentPolice() {
		MyToast.showDialog(context, "近期上线");
	}

	/**
	 * 跳转到信用合作社
	 */
	private void IntentCreditunion() {
		Intent intent = new Intent(getActivity(), CreditunionActivity.class);// 跳转到信用合作社
		getActivity().startActivity(intent);
	}

	/**
	 * 跳转到事业单位
	 */
	private void IntentInstitution() {
		Intent intent = new Intent(getActivity(), InstitutionsActivity.class);// 跳转到事业单位
		getActivity().startActivity(intent);
	}

	/**
	 * 国家公务员
	 */
	private void IntentCivilServants() {
		Intent intent = new Intent(getActivity(), CivilServants.class);// 跳转到国家公务员
		getActivity().startActivity(intent);
	}

	/**
	 * 显示popupwidnow中的内容
	 * 
	 * @param anchor
	 *            目标View
	 */
	private void showPopupWindow(View anchor) {
		// A new PopupWindow and content view are built on every call; the fourth constructor
		// argument makes the popup focusable. The touch interceptor returns false, so it consumes
		// nothing and touches reach the popup normally. Menu items are looked up and given
		// listeners after showAsDropDown; this still works because the views already exist in
		// contentView.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_home_show, null);

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(22));
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mView_masking.setVisibility(View.GONE);
			}
		});
		popupWindow.showAsDropDown(anchor);
		ll_home_mycourse = (LinearLayout) contentView
				.findViewById(R.id.ll_home_mycourse);
		ll_home_videomanager = (LinearLayout) contentView
				.findViewById(R.id.ll_home_videomanager);
		ll_home_richscan = (LinearLayout) contentView
				.findViewById(R.id.ll_home_richscan);
		ll_home_mycourse.setOnClickListener(this);
		ll_home_videomanager.setOnClickListener(this);
		ll_home_richscan.setOnClickListener(this);
	}

	/**
	 * Stores the collaborators in static fields and returns a plain new instance with no arguments
	 * bundle, so these statics are the fragment's only link to its host. It must be called before
	 * the fragment is used, because onClick, the advert callback and the user-info callback
	 * dereference them.
	 */
	public static Fragment getInstance(Fragment infoFragmen,
			NoScollViewPager vp_main, ProgressDialog pd, View view_masking) {
		Fragment fragement = new HomeFragment();
		m_vp_main = vp_main;
		m_infoFragmen = infoFragmen;
		mPd = pd;
		mView_masking = view_masking;
		return fragement;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts auto-advance once the ad pager has been set up.
		if (vp_home_ad != null && vp_home_ad.getAdapter() != null) {
			mHandler.removeCallbacks(animateViewPager);
			mHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
		}
	}

	/******************************** 复制列表的前 count 项 ***********************************/
	protected <T> List<T> CopyList(List<T> popularInformationClass, List<T> list,int count) {
		// Appends the first count items of the source to list and returns list; callers pass a
		// fresh empty list and then use that list directly. The source must hold at least count
		// items, or get throws IndexOutOfBoundsException. The callbacks call it with 5 and with 3.
		for (int i = 0; i < count; i++) {
			list.add(popularInformationClass.get(i));
		}
		return list;
	}

	/********************************
	 * ViewPager广告
	 ************************************/

	private static final long ANIM_VIEWPAGER_DELAY = 4000;
	/**
	 * Created on the thread that constructs the fragment; animateViewPager is the only runnable
	 * posted to it here.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Example: with ANIM_VIEWPAGER_DELAY of 4000 ms, each run moves the pager from its current
	 * page to the next one, about four seconds after the previous move.
	 */
	private Runnable animateViewPager = new Runnable() {
		public void run() {
			// Auto-advance moves one page every ANIM_VIEWPAGER_DELAY ms and reposts itself. It
			// stops when the ad pager is gone or ViewPagerFragment.IMG is empty. onPause removes
			// it, and onResume or initAdViewPager posts it again.
			if (vp_home_ad != null && ViewPagerFragment.IMG.length > 0) {
				vp_home_ad.setCurrentItem(vp_home_ad.getCurrentItem() + 1,
						true);
				mHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
			}
		}
	};


	/**
	 * A single callback object kept in a field, so sizeImage, dots, viewPagerAdapter and mScroller
	 * persist between responses, and a later response replaces them.
	 */
	private OkHTTPUtils.ResultCallback<String> mAdcallback = new OkHTTPUtils.ResultCallback<String>() {
		private int sizeImage;
		private ArrayList<View> dots;
		private ViewPagerAdapter viewPagerAdapter;
		private FixedSpeedScroller mScroller;

		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
			// The progress dialog is dismissed on failure as well, so it does not stay on screen
			// after a failed advert request.
			mPd.dismiss();
		}

		@Override
		public void onResponse(String response) throws JSONException {
			// The body is an object whose result field holds the advert list as JSON text.
			JSONObject json = new JSONObject(response);
			String adsData = json.getString("result");
			List<AdvertaismentDetail> mAdvertaismentDetails = gson.fromJson(adsData,
					new TypeToken<List<AdvertaismentDetail>>() {
					}.getType());
			sizeImage = mAdvertaismentDetails.size();

			// Each case shows the first sizeImage dots and hides the rest, and dots holds exactly
			// the visible ones, so dots.size() equals the advert count. Counts outside one to five
			// match no case and leave dots and dot visibility as they were.
			switch (sizeImage) {
			case 1:
				dots = new ArrayList<View>();
				dots.add(mDot_One);
				mDot_One.setVisibility(View.VISIBLE);
				mDot_Two.setVisibility(View.GONE);
				mDot_Three.setVisibility(View.GONE);
				mDot_Four.setVisibility(View.GONE);
				mDot_Five.setVisibility(View.GONE);
				break;
			case 2:
				dots = new ArrayList<View>();
				dots.add(mDot_One);
				dots.add(mDot_Two);
				mDot_One.setVisibility(View.VISIBLE);
				mDot_Two.setVisibility(View.VISIBLE);
				mDot_Three.setVisibility(View.GONE);
				mDot_Four.setVisibility(View.GONE);
				mDot_Five.setVisibility(View.GONE);
				break;
			case 3:
				dots = new ArrayList<View>();
				dots.add(mDot_One);
				dots.add(mDot_Two);
				dots.add(mDot_Three);
				mDot_One.setVisibility(View.VISIBLE);
				mDot_Two.setVisibility(View.VISIBLE);
				mDot_Three.setVisibility(View.VISIBLE);
				mDot_Four.setVisibility(View.GONE);
				mDot_Five.setVisibility(View.GONE);
				break;
			case 4:
				dots = new ArrayList<View>();
				dots.add(mDot_One);
				dots.add(mDot_Two);
				dots.add(mDot_Three);
				dots.add(mDot_Four);

				mDot_One.setVisibility(View.VISIBLE);
				mDot_Two.setVisibility(View.VISIBLE);
				mDot_Three.setVisibility(View.VISIBLE);
				mDot_Four.setVisibility(View.VISIBLE);
				mDot_Five.setVisibility(View.GONE);
				break;
			case 5:
				dots = new ArrayList<View>();
				dots.add(mDot_One);
				dots.add(mDot_Two);
				dots.add(mDot_Three);
				dots.add(mDot_Four);
				dots.add(mDot_Five);

				mDot_One.setVisibility(View.VISIBLE);
				mDot_Two.setVisibility(View.VISIBLE);
				mDot_Three.setVisibility(View.VISIBLE);
				mDot_Four.setVisibility(View.VISIBLE);
				mDot_Five.setVisibility(View.VISIBLE);
				break;
			}

			// initAdViewPager must run before notifyDataSetChanged because it creates
			// viewPagerAdapter. mPd is dismissed only after the pager is set up.
			initAdViewPager(mAdvertaismentDetails);
			viewPagerAdapter.notifyDataSetChanged();
			mPd.dismiss();
		}

		// Builds a new adapter from the adverts on every response and wires the dot indicator. The
		// cast requires the host activity to be a HomePageActivity.
		private void initAdViewPager(List<AdvertaismentDetail> mAdvertaismentDetails) {
			// 初始化广告
			viewPagerAdapter = new ViewPagerAdapter((HomePageActivity) getActivity(), getActivity().getSupportFragmentManager(), mAdvertaismentDetails);
			vp_home_ad.setAdapter(viewPagerAdapter);
			vp_home_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					clearDots();
					// The modulo maps any page position onto a dot. Example: with three adverts,
					// position 4 lights dot 4 % 3 = 1, the second dot.
					dots.get(position % (dots.size()))
							.setBackgroundResource(R.drawable.dot_focus);
				}

				private void clearDots() {
					for (int i = 0; i < dots.size(); i++) {
						dots.get(i).setBackgroundResource(R.drawable.dot_normal);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// Replaces ViewPager's private mScroller field through reflection, so page animations
			// use FixedSpeedScroller with a linear interpolator. The first auto-advance is posted
			// inside the same try block, so if the field lookup or set throws, the exception is
			// only printed and auto-advance is not started here. onResume can still start it
			// later, because the adapter is already set by then.
			try {
				Field mField = ViewPager.class.getDeclaredField("mScroller");
				mField.setAccessible(true);
				mScroller = new FixedSpeedScroller(vp_home_ad.getContext(), new LinearInterpolator());
				mField.set(vp_home_ad, mScroller);// 自由控制VIewPager速度
				mHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/******************************** 热门资讯 ***********************************/
	private Gson gson = new Gson();

	/**
	 * gson is declared after mAdcallback, but all field initializers run when the fragment is
	 * constructed, before any response arrives, so every callback sees it set.
	 */
	private OkHTTPUtils.ResultCallback<String> POPULAR_INFORMATION_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}

		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			// The data field holds JSON text, so it is parsed a second time to reach its article
			// array.
			JSONObject data = new JSONObject(json.getString("data"));
			String article = data.getString("article");
			List<ArticleDataClass> popularInformationClass = gson.fromJson(article,
					new TypeToken<List<ArticleDataClass>>() {
					}.getType());
			List<ArticleDataClass> list = new ArrayList<ArticleDataClass>();
			// Keeps only the first five articles, so the response must contain at least five. The
			// click listener reads from this trimmed list, so row positions match its indices.
			CopyList(popularInformationClass, list, 5);
			lv_home_content.setAdapter(new HomeListContentAdapter(getActivity(), list, "POPULAR_INFORMATION"));
			lv_home_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context,FirstDetailActivity.class);
					// The province id is read from preferences at click time, not when the list
					// was built.
					intent.putExtra("typeId", Preference.getProvinceId(context));
					intent.putExtra("consultid", list.get(position).getId());
					intent.putExtra("consultname", list.get(position).getTitle());
					// pubdate is read as seconds and multiplied by 1000 for Date; for example,
					// 86400 becomes 86400000 milliseconds. Formatting as yyyy/MM/dd in the default
					// time zone, splitting on / and joining the parts yields an eight-digit
					// yyyyMMdd string.
					String[] split = new SimpleDateFormat("yyyy/MM/dd")
					.format(new Date(Long.parseLong(list.get(position).getPubdate()) * 1000))
					.split("/");
					String timeNew = "";
					for (int i = 0; i < split.length; i++) {
						timeNew += split[i];
					}
					intent.putExtra("consulttime", timeNew);
					context.startActivity(intent);
				}
			});
		}
	};

	/********************************** 推荐课程 *********************************/
	@SuppressLint("ResourceAsColor")
	private OkHTTPUtils.ResultCallback<String> CLASS_RECOMMENDED_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {
		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			JSONObject data = json.getJSONObject("data");
			// data is an object keyed by three Chinese category names, and each value is a course
			// list parsed the same way.
			String gwyString = data.getString("国考");
			List<CourseDescriptionClass> gwy_course = gson.fromJson(gwyString,
					new TypeToken<List<CourseDescriptionClass>>() {
					}.getType());
			// Each of the three lists must hold at least four entries, or remove(3) throws
			// IndexOutOfBoundsException; the later entries shift down by one.
			gwy_course.remove(3);// 移除第四项

			String dfgwyString = data.getString("地方公务员");
			List<CourseDescriptionClass> dfgwy_course = gson.fromJson(dfgwyString,
					new TypeToken<List<CourseDescriptionClass>>() {
					}.getType());
			dfgwy_course.remove(3);// 移除第四项

			String xdsString = data.getString("选调生");
			List<CourseDescriptionClass> xds_course = gson.fromJson(xdsString,
					new TypeToken<List<CourseDescriptionClass>>() {
					}.getType());
			xds_course.remove(3);// 移除第四项

			// The adapter receives all three lists at once, and the tab TextViews handled in
			// onClick move this pager to pages 0, 1 and 2.
			vp_home_recommond_content.setAdapter(new CourseRecommondAdapter(context, gwy_course, dfgwy_course, xds_course));
			vp_home_recommond_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// The selected tab gets white text on the banner colour, and the other two get
					// the fixed text colour on white. Any position other than 0 or 1 is treated as
					// the third tab.
					if (position == 0) {// 第一页
						tv_home_recommend_gwy.setTextColor(getResources().getColor(R.color.white));
						tv_home_recommend_gwy.setBackgroundColor(getResources().getColor(R.color.backgroud_banner_color));
						tv_home_recommend_dfgwy.setTextColor(0xff989797);
						tv_home_recommend_dfgwy.setBackgroundColor(getResources().getColor(R.color.white));
						tv_home_recommend_xds.setTextColor(0xff989797);
						tv_home_recommend_xds.setBackgroundColor(getResources().getColor(R.color.white));
					} else if (position == 1) {
						tv_home_recommend_gwy.setTextColor(0xff989797);
						tv_home_recommend_gwy.setBackgroundColor(getResources().getColor(R.color.white));
						tv_home_recommend_dfgwy.setTextColor(getResources().getColor(R.color.white));
						tv_home_recommend_dfgwy.setBackgroundColor(getResources().getColor(R.color.backgroud_banner_color));
						tv_home_recommend_xds.setTextColor(0xff989797);
						tv_home_recommend_xds.setBackgroundColor(getResources().getColor(R.color.white));
					} else {
						tv_home_recommend_gwy.setTextColor(0xff989797);
						tv_home_recommend_gwy.setBackgroundColor(getResources().getColor(R.color.white));
						tv_home_recommend_dfgwy.setTextColor(0xff989797);
						tv_home_recommend_dfgwy.setBackgroundColor(getResources().getColor(R.color.white));
						tv_home_recommend_xds.setTextColor(getResources().getColor(R.color.white));
						tv_home_recommend_xds.setBackgroundColor(getResources().getColor(R.color.backgroud_banner_color));
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			// Returns the pager to the first tab every time a response is handled.
			vp_home_recommond_content.setCurrentItem(0);
		}

		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}
	};

	/**************************** 绝密资料 ****************************/
	@SuppressLint("ResourceAsColor")
	private OkHTTPUtils.ResultCallback<String> TOPSECRET_DATA_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}

		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			// Here data is the list itself, not a nested object.
			String data = json.getString("data");
			List<ArticleDataClass> list = gson.fromJson(data,
					new TypeToken<List<ArticleDataClass>>() {
					}.getType());
			// Drops the last element; an empty list would make remove(-1) throw
			// IndexOutOfBoundsException.
			list.remove(list.size()-1);
			lv_home_content_infomation.setAdapter(new HomeListContentAdapter(getActivity(), list, "TOPSECRET_DATA"));
			lv_home_content_infomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context,FirstDetailActivity.class);
					intent.putExtra("typeId", Preference.getProvinceId(context));
					intent.putExtra("consultid", list.get(position).getId());
					intent.putExtra("consultname", list.get(position).getTitle());
					
					// Same seconds-to-yyyyMMdd conversion as in the popular-news list.
					String[] split = new SimpleDateFormat("yyyy/MM/dd")
					.format(new Date(Long.parseLong(list.get(position).getPubdate()) * 1000))
					.split("/");
					String timeNew = "";
					for (int i = 0; i < split.length; i++) {
						timeNew += split[i];
					}
					intent.putExtra("consulttime", timeNew);
					context.startActivity(intent);
				}
			});
		}
	};
	
	/******************************** 金牌好老师 ***********************************/
	private int GOLDTEACHERNUM=6;
	/**
	 * GOLDTEACHERNUM is the number of indices requested from Utils.randomCommon over the range 0
	 * to list.size().
	 */
	@SuppressLint("ResourceAsColor")
	private OkHTTPUtils.ResultCallback<String> GOLD_TEACHER_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}

		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			String data = json.getString("data");
			List<GoldTeacherClass> list = gson.fromJson(data,
					new TypeToken<List<GoldTeacherClass>>() {
					}.getType());
			 // The loop reads six entries of randomCommon and uses each one as an index into list,
			 // so the returned array must hold at least six valid indices.
			 int[] randomCommon = Utils.randomCommon(0,
			 list.size(),
			 GOLDTEACHERNUM);
			 List<GoldTeacherClass> goldteacher_common=new ArrayList<GoldTeacherClass>();
			 for (int i = 0; i < 6; i++) {
				 goldteacher_common.add(list.get(randomCommon[i]));
			 }
			 // canch, set in initData, is passed to the adapter. The click listener reads
			 // goldteacher_common, so grid positions map straight to the chosen teachers.
			 gv_home_content_adapter = new GoldTeacherAdapter(context, goldteacher_common,canch);
			 gv_home_content.setAdapter(gv_home_content_adapter);
			 gv_home_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    	Intent intent= new Intent();
				    	intent.setClass(context, NewPersonalDetaiPlayActivity.class);
				    	// Passes the name, id, subject and photo of the teacher at the clicked
				    	// grid position.
				    	intent.putExtra("titleName", goldteacher_common.get(position).getTeacherName());
				    	intent.putExtra("teacherID", goldteacher_common.get(position).getTeacherId());
				    	intent.putExtra("subjectTitle", goldteacher_common.get(position).getSubjectName());
				    	intent.putExtra("teacherImage", goldteacher_common.get(position).getTeacherPhoto());
				    	startActivity(intent);
				    }
				});
		}
	};
	/**************************** 专题活动 ****************************/

	private OkHTTPUtils.ResultCallback<String> SPECIAL_REPORT_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			JSONObject data = json.getJSONObject("data");
			// data is a nested object here, and only its zhuanti array is used.
			String zhuanti = data.getString("zhuanti");
			List<SpecialReportClass> list = gson.fromJson(zhuanti,
					new TypeToken<List<SpecialReportClass>>() {
					}.getType());
			List<SpecialReportClass> list_commom=new ArrayList<SpecialReportClass>();
			// Keeps the first three topics, so the array must hold at least three. The click
			// listener reads list_commom, so row positions match.
			CopyList(list,list_commom, 3);
			SpecialReportAdapter adapter = new SpecialReportAdapter(context, list_commom);
			lv_home_content_special.setAdapter(adapter);
			lv_home_content_special.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), VPWebview.class);
					// Each topic opens VPWebview with its redirect URL and title.
					intent.putExtra("url", list_commom.get(position).getRedirecturl());
					intent.putExtra("title", list_commom.get(position).getTitle());
					startActivity(intent);
				}
			});
		}
	};
	
	/**************************** 个人信息 ****************************/
	private OkHTTPUtils.ResultCallback<String> HOME_USERINFO_CALLBACK = new OkHTTPUtils.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			MyToast.showDialog(getActivity(), "网络连接失败");
			e.printStackTrace();
		}

		@Override
		public void onResponse(String response) throws JSONException {
			// "".endsWith(response) is true only when response is empty, so null and empty bodies
			// are rejected before any decryption.
			if (response == null || "".endsWith(response)) {
				MyToast.showDialog(getActivity(), "获取用户信息失败");
				return;
			}
			// The body is passed to TripleDES.keyDecrypt and the result must be non-empty; it is
			// decrypted again for parsing rather than reused. "".equals runs first, so a null
			// result makes that test false, and the null check then catches it.
			if ("".equals(TripleDES.keyDecrypt(response)) || TripleDES.keyDecrypt(response) == null) {
				MyToast.showDialog(getActivity(), "获取用户信息失败");
			} else {
				JSONObject json = new JSONObject(TripleDES.keyDecrypt(response));
				UserInfo.setUserInfo(json, getActivity());
				// UserInfo.setUserInfo fills static fields from the decrypted JSON. A non-empty
				// userFace starts AsyncImageLoader, whose callback stores the bitmap in
				// UserInfo.userfaceBtm and shows it on the avatar.
				if (!"".equals(UserInfo.userFace)&& UserInfo.userFace != null) {
					AsyncImageLoader.loadDrawable(UserInfo.userFace,new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
									UserInfo.userfaceBtm = imageDrawable;
									Drawable drawable = new BitmapDrawable(imageDrawable);
									img_home_userface.setImageDrawable(drawable);
								}
							});
				} else {
					// Without a face URL the avatar gets a default background. In both branches
					// the InfoFragment injected through getInstance is refreshed afterwards, so
					// that reference must already be set.
					img_home_userface.setBackgroundResource(R.drawable.me_head_bg);
				}
				((InfoFragment) m_infoFragmen).reFreshInfo(); // 刷新个人信息
			}
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// removeCallbacks drops every pending post of the runnable, including the one it made
		// itself inside run, so auto-advance stays stopped until something posts it again.
		if (mHandler != null) {
			mHandler.removeCallbacks(animateViewPager);
		}
	}
	
	/**
	 * Pager adapter over a fixed list of pre-inflated views; each page's key object is the View
	 * itself, which is why isViewFromObject compares by identity.
	 */
	class SubjectPagerAdapter extends PagerAdapter {
		private List<View> mList;

		public SubjectPagerAdapter(List<View> mSubjectList) {
			// Keeps a reference to the caller's list, so the adapter and mSubjectList share the
			// same three views.
			mList = mSubjectList;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in mList, so instantiateItem can
			// add the same view back later.
			container.removeView(mList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the default, so pages keep their positions when the data set changes.
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 只有第一页绑定科目按钮的点击事件
			if (position == 0) {
				// Page 0 is rebound every time it is instantiated, reassigning the four icon
				// fields to the same views. Pages 1 and 2 get no click listeners.
				img_home_subject = (ImageView) mList.get(position).findViewById(R.id.img_home_subject);
				img_home_examroom = (ImageView) mList.get(position).findViewById(R.id.img_home_examroom);
				img_home_examplan = (ImageView) mList.get(position).findViewById(R.id.img_home_examplan);
				img_home_daysexersize = (ImageView) mList.get(position).findViewById(R.id.img_home_daysexersize);
				img_home_subject.setOnClickListener(HomeFragment.this);
				img_home_examroom.setOnClickListener(HomeFragment.this);
				img_home_examplan.setOnClickListener(HomeFragment.this);
				img_home_daysexersize.setOnClickListener(HomeFragment.this);
			}
			// 向ViewPager中显示这个view
			container.addView(mList.get(position));
			// The returned View is the page's key object, which isViewFromObject and destroyItem
			// rely on.
			return mList.get(position);
		}

	}

}
