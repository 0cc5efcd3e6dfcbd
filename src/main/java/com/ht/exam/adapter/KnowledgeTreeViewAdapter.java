/*
 * Displays knowledge-point tree elements in rows styled by depth and by where each node sits among
 * its siblings. A tap on a node's button stores that node's id in ExamInfo and then calls
 * createPaper. createPaper reads the id back, records it in UserInfo.lastKpID and, after a
 * one-second delay on the supplied Handler, posts an asynchronous request whose response goes to
 * the supplied callback. Only levels 0 and 1 show a button, so only those nodes can start a paper.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ZTKActivity;
import com.ht.exam.activity.ZTKDaysResultActivity;
import com.ht.exam.bean.ExamInfo;
import com.ht.exam.model.TreeElement;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.OkHTTPUtils;
import com.ht.exam.util.Utils;

import java.util.List;

/**
 * 知识点树的适配器：按层级显示节点，点击节点按钮时组卷
 */
public class KnowledgeTreeViewAdapter extends TreeViewAdapter {
	/**
	 * The same list is handed to the superclass, and getView indexes it directly by position.
	 */
	private List<TreeElement> m_parentTreelist;
	/**
	 * Reassigned on every getView call; the click handlers read the button's tag instead, so they
	 * act on the element bound to their row.
	 */
	private TreeElement m_curTreeElement;
	private int m_nKnowledgeID;
	private Context contenxt;
	private LayoutInflater m_inflater;
	/**
	 * Used only to delay the paper request by one second.
	 */
	private Handler mHandler;
	private OkHTTPUtils.ResultCallback<String> mCallback;
	private ZTKDaysResultActivity ztkDaysResult;

	public KnowledgeTreeViewAdapter(Context context, List<TreeElement> parentListTreeview, Handler mHandler, OkHTTPUtils.ResultCallback<String> mCallback){
		super(context, parentListTreeview);
		this.contenxt=context;
		this.m_inflater = LayoutInflater.from(context);
		m_parentTreelist = parentListTreeview;
		this.mHandler = mHandler;
		this.mCallback = mCallback;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The current element is looked up before the inflate-or-reuse branch because both
		// branches write it into the buttons' tags.
		m_curTreeElement= m_parentTreelist.get(position);

		if(null == convertView){
			// Inflated with a null parent, so the root layout params in the item layout are not
			// applied against the list.
			convertView = m_inflater.inflate(R.layout.adapter_ztk_knowledgeitem, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView)convertView.findViewById(R.id.textview_treeview);
			viewHolder.space = (RelativeLayout)convertView.findViewById(R.id.space);
			viewHolder.space_h = (RelativeLayout)convertView.findViewById(R.id.space_h);
			viewHolder.connection = (RelativeLayout)convertView.findViewById(R.id.layout_treeview_connection);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.img_treeview_ico);
			viewHolder.status = (RelativeLayout)convertView.findViewById(R.id.button_treeview);
			viewHolder.status_small=(RelativeLayout)convertView.findViewById(R.id.button_treeview_small);
			viewHolder.img_grandpa=(ImageView) convertView.findViewById(R.id.img_grandpa);
			viewHolder.img_father=(ImageView) convertView.findViewById(R.id.img_father);
			viewHolder.img_son_up=(ImageView) convertView.findViewById(R.id.img_son_up);
			viewHolder.img_son=(ImageView) convertView.findViewById(R.id.img_son);
			viewHolder.img_son_down=(ImageView) convertView.findViewById(R.id.img_son_down);
			// Listeners are attached only once per inflated row, so they take the element from the
			// tag, which is refreshed on reuse.
			viewHolder.status.setTag(m_curTreeElement);
			viewHolder.status_small.setTag(m_curTreeElement);
			viewHolder.status.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View arg0) {
					// Skips fast repeated taps, then checks the network; the context must be a
					// ZTKActivity or the cast throws ClassCastException.
					if (!Utils.isFastDoubleClick()) {
				          if (Utils.isNetConnected(contenxt)) {
				        	  ((ZTKActivity)contenxt).showProgress("正在组卷");
				        	  // The element's id is saved into ExamInfo before createPaper, which
				        	  // reads the knowledge id back from ExamInfo.
				        	  ExamInfo.getInstance(contenxt).save(7, 280, ((TreeElement)arg0.getTag()).getId());
				        	  createPaper();
						   }else{
					        	 MyToast.showDialog(contenxt, "网络异常");
					        }
			               }
	              }
				});

			viewHolder.status_small.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!Utils.isFastDoubleClick()) {
				          if (Utils.isNetConnected(contenxt)) {
				        	  ((ZTKActivity)contenxt).showProgress("正在组卷");
				        	  ExamInfo.getInstance(contenxt).save(7, 280, ((TreeElement)arg0.getTag()).getId());
				        	  createPaper();

						   }else{
					    	 MyToast.showDialog(contenxt, "网络异常");
					        }
						}
				}
			});
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
			// A recycled row keeps its listeners, so only the tags are updated to point at the
			// element now in this row.
			viewHolder.status.setTag(m_curTreeElement);
			viewHolder.status_small.setTag(m_curTreeElement);
            }//判断当前节点在当前层级位置，按照位置改变图片
		int level= m_curTreeElement.getLevel();
		  int mLocation= m_curTreeElement.getmLocation();
		int lastElement=m_curTreeElement.getLastElement();
		// mLocation 1 shows only the down connector, 2 only the up connector, 4 none, and any
		// other value the middle connector.
		if(1==mLocation){
			viewHolder.img_son_up.setVisibility(View.GONE);
			viewHolder.img_son.setVisibility(View.GONE);
			viewHolder.img_son_down.setVisibility(View.VISIBLE);
		}else if(2==mLocation){
			viewHolder.img_son_up.setVisibility(View.VISIBLE);
			viewHolder.img_son.setVisibility(View.GONE);
			viewHolder.img_son_down.setVisibility(View.GONE);
		}else if(4==mLocation) {
			viewHolder.img_son_up.setVisibility(View.GONE);
			viewHolder.img_son.setVisibility(View.GONE);
			viewHolder.img_son_down.setVisibility(View.GONE);
		}else{
			viewHolder.img_son_up.setVisibility(View.GONE);
			viewHolder.img_son.setVisibility(View.VISIBLE);
			viewHolder.img_son_down.setVisibility(View.GONE);
        }
        
		// Level 0 shows the large button and 16-size text; level 1 keeps the large button
		// INVISIBLE so its space stays and shows the small one; deeper levels hide both.
		if(0==level){
			viewHolder.space.setVisibility(View.GONE);
			viewHolder.space_h.setVisibility(View.GONE);

			viewHolder.status.setVisibility(View.VISIBLE);
			viewHolder.status_small.setVisibility(View.GONE);
			viewHolder.text.setTextColor(contenxt.getResources().getColor(R.color.black));//文字颜色
			viewHolder.text.setTextSize(16);
			convertView.setBackgroundColor(Color.TRANSPARENT);//背景色
         }
		else if(1==level){
			viewHolder.space.setVisibility(View.VISIBLE);
			viewHolder.space_h.setVisibility(View.GONE);

			viewHolder.status.setVisibility(View.INVISIBLE);
			viewHolder.status_small.setVisibility(View.VISIBLE);
			viewHolder.status.setAlpha(100);
			viewHolder.text.setTextColor(-8158590);//文字颜色
			viewHolder.text.setTextSize(15);
			convertView.setBackgroundColor(-724237);//背景色
         }
		else{
			viewHolder.space.setVisibility(View.VISIBLE);
			viewHolder.space_h.setVisibility(View.VISIBLE);

			viewHolder.status.setVisibility(View.GONE);
			viewHolder.status_small.setVisibility(View.GONE);
			viewHolder.status.setAlpha(255);
			viewHolder.text.setTextColor(-6776937);
			viewHolder.text.setTextSize(14);
			convertView.setBackgroundColor(-724237);//背景色
         }

		// Connector images follow whether this node and its parent are last among siblings; for
		// example, a level-2 node that is last under a parent that is also last hides both.
		if(1 == lastElement&&1 == level){
			viewHolder.img_grandpa.setVisibility(View.GONE);
			viewHolder.img_father.setVisibility(View.VISIBLE);
		}
		else if(1 == lastElement&&2 == level&&0 ==m_curTreeElement.getParent().getLastElement()){
			viewHolder.img_grandpa.setVisibility(View.VISIBLE);
			viewHolder.img_father.setVisibility(View.GONE);
		}
		else if(1 == lastElement&&2 == level&&1 ==m_curTreeElement.getParent().getLastElement()){
			viewHolder.img_grandpa.setVisibility(View.GONE);
			viewHolder.img_father.setVisibility(View.GONE);
		}
		else if(0 == lastElement&&2 == level&&1 ==m_curTreeElement.getParent().getLastElement()){
			viewHolder.img_grandpa.setVisibility(View.GONE);
			viewHolder.img_father.setVisibility(View.VISIBLE);
		}else{
			viewHolder.img_grandpa.setVisibility(View.VISIBLE);
			viewHolder.img_father.setVisibility(View.VISIBLE);
		}

		viewHolder.text.setText(m_curTreeElement.getCaption());
		return convertView;
	}

	public void createPaper() {
		// Reads the id saved by the click handler, and records it in UserInfo.lastKpID before the
		// request goes out.
		m_nKnowledgeID = ExamInfo.getInstance(contenxt).getKnowledgeID();
		UserInfo.lastKpID = m_nKnowledgeID;
        // The runnable reads m_nKnowledgeID when it runs a second later, so if createPaper is
        // called again within that second, it sends the latest id.
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	// 发起请求
		    	// 设置参数
            	OkHTTPUtils.Param[] params = { new OkHTTPUtils.Param("pagesize", String.valueOf(ExamInfo.getInstance(contenxt).getQuestionNumber())), new OkHTTPUtils.Param("kpid", String.valueOf(m_nKnowledgeID)) };
        		Log.e("组卷请求", params.toString());
    			// Asynchronous POST of pagesize and kpid; the response goes to the callback passed
    			// to the constructor.
    			OkHTTPUtils.getInstance().postAsyn("http://ns.exam.example/nsapi/question/point", params,mCallback);
			}
		}, 1000);
	}

	@Override
	public void onClickExpanded(int position) {
		super.onClickExpanded(position);
	}
	private class ViewHolder{
		RelativeLayout  space,space_h,status,status_small,connection;
		ImageView img_grandpa,img_father,img_son,img_son_up,img_son_down,icon;
		TextView text;

	}

	/**
	 * Does nothing while ztkDaysResult is null.
	 */
	public void finishActivity(){
		if(ztkDaysResult != null){
			ztkDaysResult.finish();
		}
	}

}
