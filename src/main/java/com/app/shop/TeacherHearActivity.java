/*
 * Shows a two-page screen whose pages are switched either by swiping the ViewPager or by tapping
 * two header tabs, with initLoadView keeping the tab images in step. initData inflates both page
 * views into mView. initNetLoading then hands each view to its own page object along with the SD
 * card directory path, so it depends on mView already being filled. Bottom buttons open the phone
 * dialer or the month card screen. Pause and resume report the page to Umeng analytics.
 */
package com.app.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonActivity;
import com.ht.exam.common.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeacherHearActivity extends CommonActivity implements View.OnClickListener{

	private RelativeLayout teacher_hear_rl,teacher_module_rl;
	private ImageView teacher_hear_img,teacher_module_img;
	private TextView teacher_hear_tv,teacher_module_tv;
	/**
	 * Set here and again in initView, both times to this activity; it is handed to the page
	 * objects and used as the intent context.
	 */
	private Context context = this;
	private ArrayList<View> mView;
	private TeacherHear teacherHear;
	private SelectionModule selectionModule;
	private ViewPager teacher_vp;
	/**
	 * Holds AppConfig.SDCARD_DIR from initView and is passed unchanged to both page objects.
	 */
	private String canch;
	private TextView title,shop_bottom_buy_monthcard2;
	private Button heat_back;
	private ImageButton call_to_ht,shop_bottom_buy_monthcard;
	private TextView shop_bottom_call_tv2;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.teacherhear);
	}

	@Override
	protected void initView() {
		heat_back=(Button)findViewById(R.id.heat_back);
		call_to_ht=(ImageButton)findViewById(R.id.shop_bottom_call_tv);
		shop_bottom_call_tv2 = (TextView) findViewById(R.id.shop_bottom_call_tv2);
		title=(TextView)findViewById(R.id.heat_title);
		teacher_vp=(ViewPager)findViewById(R.id.teacher_vp);
		title.setText("名师试听");
		title.setGravity(Gravity.CENTER);
		teacher_hear_rl=(RelativeLayout)findViewById(R.id.teacher_hear_rl);
		teacher_module_rl=(RelativeLayout)findViewById(R.id.teacher_module_rl);
		teacher_hear_img=(ImageView)findViewById(R.id.teacher_hear_img);
		teacher_module_img=(ImageView)findViewById(R.id.teacher_module_img);
		teacher_hear_tv=(TextView)findViewById(R.id.teacher_hear_tv);
		teacher_module_tv=(TextView)findViewById(R.id.teacher_module_tv);
		shop_bottom_buy_monthcard=(ImageButton)findViewById(R.id.shop_bottom_buy_monthcard);
		shop_bottom_buy_monthcard2 = (TextView) findViewById(R.id.shop_bottom_buy_monthcard2);
		context=this;
		canch=AppConfig.SDCARD_DIR;
	}

	@Override
	protected void initData() {
		mView=new ArrayList<View>();
		LayoutInflater mLi = getLayoutInflater();  
        // Order matters: index 0 is the first tab's page and index 1 the second, matching the
        // indexes used by initLoadView, onClick and initNetLoading.
        mView.add(mLi.inflate(R.layout.teacher_hear_layout, null));  
        mView.add(mLi.inflate(R.layout.teacher_module_layout, null));  
        teacher_vp.setAdapter(new MyPagerAdapter(mView));  
        teacher_vp.setCurrentItem(0);
	}

	@Override
	protected void initEvent() {
		heat_back.setOnClickListener(this);
		call_to_ht.setOnClickListener(this);
		teacher_hear_rl.setOnClickListener(this);
		teacher_module_rl.setOnClickListener(this);
		// Keeps the tab images in sync when the page changes by swiping; tab taps also call
		// initLoadView directly, so a tap refreshes the images even when the pager is already on
		// that page.
		teacher_vp.setOnPageChangeListener(new MyPageChangeListener());
		shop_bottom_buy_monthcard.setOnClickListener(this);
		shop_bottom_call_tv2.setOnClickListener(this);
		shop_bottom_buy_monthcard2.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		teacherHear=new TeacherHear(context,mView.get(0),canch);
		selectionModule=new SelectionModule(context, mView.get(1),canch);
		// Starts with the first tab highlighted, matching setCurrentItem(0) in initData.
		initLoadView(0);
	}
	
	/**
	 * Page 0 shows the left image red and the right one red-and-white, and page 1 the reverse; any
	 * other index leaves both images unchanged.
	 */
	private void initLoadView(int i) {
		switch (i) {
		case 0:
			teacher_hear_img.setBackgroundResource(R.drawable.left_red);
			teacher_module_img.setBackgroundResource(R.drawable.right_red_white);
			break;
		case 1:
			teacher_hear_img.setBackgroundResource(R.drawable.left_red_white);
			teacher_module_img.setBackgroundResource(R.drawable.right_red);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_bottom_call_tv:
			// ACTION_DIAL only opens the dialer with the number filled in; no call is placed until
			// the user confirms.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.shop_bottom_call_tv2:
			Intent intent2 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "4000000000"));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		case R.id.shop_bottom_buy_monthcard:
			Intent toMonthCard = new Intent(context,NewMonthCardActivity.class);
			// Passes on the monthRemain extra this activity was started with; it is null if the
			// starting intent carried none.
			toMonthCard.putExtra("monthRemain", getIntent().getStringExtra("monthRemain"));
			toMonthCard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(toMonthCard);
			break;
		case R.id.shop_bottom_buy_monthcard2:
			Intent toMonthCard2 = new Intent(context,NewMonthCardActivity.class);
			toMonthCard2.putExtra("monthRemain", getIntent().getStringExtra("monthRemain"));
			toMonthCard2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(toMonthCard2);
			break;
		case R.id.heat_back:
			finish();
			break;
		case R.id.teacher_hear_rl:
			initLoadView(0);
			teacher_vp.setCurrentItem(0);
			break;
		case R.id.teacher_module_rl:
			initLoadView(1);
			teacher_vp.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Serves a fixed list of already-built views, each acting as its own key object, so pages are
	 * never re-inflated, only attached to and detached from the pager.
	 */
	public class MyPagerAdapter extends PagerAdapter{  
        public  List<View> mListViews;  
          
        public MyPagerAdapter(List<View> mView_sel){   
            this.mListViews = mView_sel;  
        }  
        @Override  
        public void destroyItem(View container, int position, Object object) {     
           ((ViewPager)container).removeView(mListViews.get(position));
        }

        @Override  
        public int getCount() {          
            return mListViews.size();  
        }

        @Override  
        public Object instantiateItem(View container, int position) {             
             ((ViewPager)container).addView(mListViews.get(position), 0);  
             // Returns the view itself as the key so isViewFromObject can match it by identity.
             return  mListViews.get(position);  
        }  
          
        @Override  
        public boolean isViewFromObject(View view, Object object) {             
            // Reference comparison, which works because instantiateItem returns the page view as
            // its key.
            return view==(object);  
        }  
    }  
	  
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{  
		  @Override  
		  public void onPageScrollStateChanged(int arg0) {  
		  }  
		  
		  @Override  
		  public void onPageScrolled(int arg0, float arg1, int arg2) {  
		  }
		
		  @Override  
		  public void onPageSelected(int arg0) {  
			  // arg0 is the newly selected page index, 0 or 1 with the two views built in
			  // initData.
			  initLoadView(arg0);
		  }  
		   
	}  
	
	@Override
	public void onPause() {
		// Ends the Umeng page record under the fixed name TeacherHearActivity; onResume starts the
		// same name, so the two strings must stay identical.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TeacherHearActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TeacherHearActivity"); //统计页面
		super.onResume();
	}

}
