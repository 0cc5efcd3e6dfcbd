/*
 * Shows free videos: it requests page 1 of classes with a price of zero and lists the results.
 * initData starts the request when the network is up and shows the waiting panel. mHandler
 * receives the list as message 1, builds an OrdinaryClassAdapter, and hides the loading overlay.
 * setLoady switches the overlay between its waiting, no-network and no-data panels, or hides it.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopClassTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.Maps;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GongKaoActivity extends CommonActivity implements AdapterView.OnItemClickListener, DialogInterface.OnKeyListener {

    /**
     * Set in initData and used by the network check, the adapter, and both finishing paths.
     * Anything that runs before initData would see null here.
     */
    private GongKaoActivity				context;
    private TextView mHeadTitle;
    private List<Maps> maps=new ArrayList<Maps>();
    private List<HtTVDetail> allDataList=new ArrayList<HtTVDetail>();
    private ListView mList;
    private LinearLayout dengdai, netNo, dataNo;
    protected List<ShopClassView> data;
    private String canch;
    private RelativeLayout mRel;
    protected OrdinaryClassAdapter adapter;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.gongkao);
	}

	@Override
	protected void initView() {
		this.mHeadTitle = (TextView) this.findViewById(R.id.title);
		this.mList = (ListView) this.findViewById(R.id.list_free_video);
		 this.mRel = (RelativeLayout) findViewById(R.id.gongkao_list_all);
	     this.dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
	     this.netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
	     this.dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
	}

	@Override
	protected void initData() {
		// Must be assigned before isNetConnected and ShopClassTask run, because the Handler later
		// builds the adapter from this field.
		this.context = GongKaoActivity.this;
		 mHeadTitle.setText("免费视频");
		canch = AppConfig.SDCARD_DIR;
		
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			// The query asks for page 1 with vPrice "0", meaning zero-priced classes only. No
			// later pages are requested in this class.
			map.put("page", "1");
			map.put("vPrice", "0");
		
			new ShopClassTask(mHandler).execute(map);
			
			// The waiting panel stays visible until message 1 calls setLoady(4). When offline,
			// only a toast is shown and setLoady is not called.
			setLoady(1);
			
		}else {
			MyToast.show(context, "页面加载失败");
			 
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initNetLoading() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	 /**
	  * Created at field initialization, so it already exists when initData passes it to the task.
	  */
	 private Handler mHandler = new Handler() {

	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 1:
	                    // The payload is cast without a check and then used for size(), so message
	                    // 1 must carry a non-null list of ShopClassView.
	                    data = (List) msg.obj;
	                    Log.e("默认数据数量", "data:" + data.size());
	                    adapter = new OrdinaryClassAdapter(context, data, canch, 0);
	                    mList.setAdapter(adapter);
	                    setLoady(4);
	                    break;
	            }
	        }
	    };
	    
	    public void back(View v) {
			context.finish();
		}
	    /**
	     * 1 shows the waiting panel, 2 the no-network panel, and 3 the no-data panel, each with
	     * the overlay visible. 4 hides the whole overlay, and any other value changes nothing.
	     */
	    private void setLoady(int loadyId) {
	        switch (loadyId) {
	            case 1:
	            	mRel.setVisibility(View.VISIBLE);
	                dengdai.setVisibility(View.VISIBLE);
	                netNo.setVisibility(View.GONE);
	                dataNo.setVisibility(View.GONE);
	                break;
	            case 2:
	            	mRel.setVisibility(View.VISIBLE);
	                dengdai.setVisibility(View.GONE);
	                netNo.setVisibility(View.VISIBLE);
	                dataNo.setVisibility(View.GONE);
	                break;
	            case 3:
	            	mRel.setVisibility(View.VISIBLE);
	                dengdai.setVisibility(View.GONE);
	                netNo.setVisibility(View.GONE);
	                dataNo.setVisibility(View.VISIBLE);
	                break;
	            case 4:
	            	mRel.setVisibility(View.GONE);
	            break;
	        }
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	    }
	   /**
	    * Finishes the activity on the back key but returns false, so the event is not marked as
	    * consumed.
	    */
	   @Override
	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		   if (keyCode == KeyEvent.KEYCODE_BACK) {
			   context.finish();
		   }
	    	return false;
	    }
	   public void onPause() {
			super.onPause();
		

		}
}
