/*
 * Loads the user's knowledge points, builds them into a tree of TreeElement nodes shown in a
 * ListView through KnowledgeTreeViewAdapter, and generates a practice paper. ZTKKnowledgeInfoTask
 * posts code 724 with the rows, or 725 on failure, to mHandler. initThreeViewData then builds the
 * tree, and initLayoutParams creates or refreshes the adapter. gotoExam saves exam settings with a
 * randomly picked top-level node id and asks the adapter to create the paper. The adapter was
 * handed callback, which parses a paper and fetches each question through mCallback until seven
 * decrypted texts are in UserInfo.Questions. Static fields share the activity, the root list, the
 * adapter and the dialog with the static gotoExam.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ht.exam.R;
import com.ht.exam.activity.http.ZTKKnowledgeInfoTask;
import com.ht.exam.adapter.KnowledgeTreeViewAdapter;
import com.ht.exam.bean.ExamInfo;
import com.ht.exam.bean.Question;
import com.ht.exam.bean.ZTKKnowledgeInfoClass;
import com.ht.exam.common.Constant;
import com.ht.exam.model.TreeElement;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.AES;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.OkHTTPUtils;
import com.ht.exam.util.Utils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要知识点
 */
public class ZTKActivity extends CommonActivity implements
		ExpandableListView.OnGroupExpandListener, View.OnClickListener{

	/**
	 * Static so the static gotoExam can reach this activity and its dialog.
	 */
	private static ZTKActivity mContext;
	private Gson gson=new Gson();
	private Button btn_ztk_back, btn_ztk_random;

	private ListView m_listViewTreeView=null;
	/**
	 * Maps a node id to its element, so that children can find their parent by parentid.
	 */
	private HashMap<Integer, TreeElement> m_mapID2TreeElement = null;
	/**
	 * Maps each source row to its element for the second pass that links children.
	 */
	private HashMap<ZTKKnowledgeInfoClass, TreeElement> m_mapPoint2TreeElement = null;
	/**
	 * Top-level elements kept sorted by id. The list is static so gotoExam can pick one.
	 */
	private static ArrayList<TreeElement> m_parentTreelist = null;
	/**
	 * Indexed by masterdegree minus one: degree 1 gives TRAINING, 2 gives STRENGTHERN and 3 gives
	 * REFINE. Any other degree, such as 0 or 5, gives index 0.
	 */
	private final String[] m_arrStatus = { Constant.STATUS_TRAINING,
			Constant.STATUS_STRENGTHERN, Constant.STATUS_REFINE };

	/**
	 * Static, so it outlives this activity. While it is non-null, initLayoutParams only refreshes
	 * it, so exit paths set it to null.
	 */
	private static KnowledgeTreeViewAdapter treeViewAdapter = null;
	public static ProgressDialog pd = null;

	private TextView tv_ztk_last;
	private RelativeLayout rl_ztk_bottom;

	@Override
	protected void loadViewLayout() {
		mContext = this;
		setContentView(R.layout.activity_ztk);
	}

	protected void initLayoutParams() {
		// The loading dialog is dismissed only in the branch that builds the adapter.
		if (treeViewAdapter == null) {
			pd.dismiss();
			treeViewAdapter = new KnowledgeTreeViewAdapter(this,
					m_parentTreelist,mHandler,callback);
			m_listViewTreeView.setAdapter(treeViewAdapter);
			m_listViewTreeView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					treeViewAdapter.onClickExpanded(position);
					// If the adapter reports 7 or more items after the toggle, the bottom bar
					// replaces the random button; below 7 it is the other way round.
					if(7<=treeViewAdapter.getCount()){
						btn_ztk_random.setVisibility(View.GONE);
						rl_ztk_bottom.setVisibility(View.VISIBLE);
					}else{
						btn_ztk_random.setVisibility(View.VISIBLE);
						rl_ztk_bottom.setVisibility(View.GONE);
					}
				}
			});
		} else {
			treeViewAdapter.notifyDataSetChanged();
		}

	}

	protected void initThreeViewData(
			ArrayList<ZTKKnowledgeInfoClass> arrFatherTree) {
		// Null or empty input leaves the current tree as it is.
		if (arrFatherTree == null || arrFatherTree.size() <= 0)
			return;
		// Only the root list is cleared, so a reload does not add roots twice.
		if (m_parentTreelist != null)
			m_parentTreelist.clear();

		// 构造Tree中的父子结构
		for (int i = 0; i < arrFatherTree.size(); i++) {
			ZTKKnowledgeInfoClass curPoint = arrFatherTree.get(i);
			// Level-0 rows become roots. Other rows are only registered in the maps and are
			// attached to their parent in the pass below.
			if (curPoint.getNode_level() == 0) {
				TreeElement pdfOutlineElement = new TreeElement(
						curPoint.getNode_id(), curPoint.getNode_name(),
						m_arrStatus[curPoint.getMasterdegree() > 0 && curPoint.getMasterdegree() < 4 ? curPoint.getMasterdegree() - 1
								: 0]);
				m_mapPoint2TreeElement.put(curPoint, pdfOutlineElement);
				m_mapID2TreeElement.put(curPoint.getNode_id(), pdfOutlineElement);

				// 这里采用以index排序，相应的Tree给出孩子节点的index链表即可
				boolean bFind = false;
				// Insertion by id: the element goes before the first root with a larger id. Roots
				// arriving as ids 5, 2, 9 end up ordered 2, 5, 9. An equal id goes after the
				// existing one.
				for (int j = 0; j < m_parentTreelist.size(); j++) {
					if (m_parentTreelist.get(j).getId() > pdfOutlineElement
							.getId()) {
						m_parentTreelist.add(j, pdfOutlineElement);
						bFind = true;
						break;
					}
				}
				if (bFind == false)
					m_parentTreelist.add(pdfOutlineElement);
			} else {
				TreeElement pdfOutlineElement = new TreeElement(
						curPoint.getNode_id(), curPoint.getNode_name(),
						m_arrStatus[curPoint.getMasterdegree() > 0 && curPoint.getMasterdegree() < 4 ? curPoint.getMasterdegree() - 1
								: 0]);
				m_mapPoint2TreeElement.put(curPoint, pdfOutlineElement);
				m_mapID2TreeElement.put(curPoint.getNode_id(), pdfOutlineElement);
			}
		}
		if(m_parentTreelist.size()>0)
			m_parentTreelist.get(m_parentTreelist.size()-1).setLastSibling(true);
		
		// Position flags: the first root gets 1, the last gets 2 and the middle ones get 0. With a
		// single root, i == 0 is tested first, so it gets 1. The loop stops at the first element
		// whose level is not 0.
		for(int i=0;i<m_parentTreelist.size();i++){
			TreeElement element0=m_parentTreelist.get(i);
			if(element0.getLevel() != 0)
				break;
			else if(i == 0){
				m_parentTreelist.get(i).setmLocation(1);
			}else if(i == m_parentTreelist.size()-1){
				m_parentTreelist.get(i).setmLocation(2);
			}else{
				m_parentTreelist.get(i).setmLocation(0);
			}
		}
		// Linking runs after every row is registered, so a child may come before its parent in the
		// input. A child whose parentid has no element is dropped. HashMap iteration order is not
		// defined, so the order of children follows the map, not the input.
		Set<ZTKKnowledgeInfoClass> key = m_mapPoint2TreeElement.keySet();
		for (Iterator<ZTKKnowledgeInfoClass> it = key.iterator(); it.hasNext();) {
			ZTKKnowledgeInfoClass point = it.next();
			TreeElement element = m_mapPoint2TreeElement
					.get(point);
			if (point.getNode_level() == 0) {
				continue;
			} else {
				TreeElement parent = m_mapID2TreeElement
						.get(point.getParentid());
				if (parent != null && element != null)
					parent.addChild(element);
			}

		}

	}

	// 初始化view
	@Override
	protected void initView() {
		btn_ztk_back = (Button) findViewById(R.id.btn_ztk_back);
		tv_ztk_last = (TextView) findViewById(R.id.tv_ztk_last);
		btn_ztk_random = (Button) findViewById(R.id.btn_ztk_random);
		m_listViewTreeView=(ListView) findViewById(R.id.eList_ztk);
		rl_ztk_bottom=(RelativeLayout) findViewById(R.id.rl_ztk_bottom);
	}

	@Override
	protected void initData() {
		// The dialog is created here and shown at once, before initNetLoading sends the request.
		pd = new ProgressDialog(mContext);
		m_parentTreelist=new ArrayList<TreeElement>();
		m_mapPoint2TreeElement = new HashMap<ZTKKnowledgeInfoClass, TreeElement>();
		m_mapID2TreeElement = new HashMap<Integer, TreeElement>();
		showProgress("加载中");
		// Replaced on each creation. mCallback appends fetched question texts to it.
		UserInfo.Questions=new ArrayList<String>();
	}

	@Override
	protected void initEvent() {
		btn_ztk_back.setOnClickListener(this);
		btn_ztk_random.setOnClickListener(this);
		rl_ztk_bottom.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		Map<String, String> params = new HashMap<String, String>();
		// Reads "UserId" from the "userInfo" preferences, or an empty string if it is absent.
		params.put("userid",  getSharedPreferences("userInfo", MODE_PRIVATE).getString("UserId", "")); // 获取知识树
		new ZTKKnowledgeInfoTask(mHandler).execute(params);
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.btn_ztk_back:
			// Clearing the static adapter makes the next opening build a new one bound to the new
			// activity.
			treeViewAdapter=null;
			finish();
			break;
		case R.id.tv_ztk_last://连续7天练习
			Toast.makeText(mContext, "近期上线", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_ztk_bottom://生成练习
			// An empty root list means the tree has not loaded yet. It also keeps the modulo in
			// gotoExam from dividing by zero.
			if(m_parentTreelist.size()==0){
				Toast.makeText(mContext, "列表加载中，请稍后", Toast.LENGTH_SHORT).show();
				break;
			}
			gotoExam();
			break;
		case R.id.btn_ztk_random://生成练习
			if(m_parentTreelist.size()==0){
				Toast.makeText(mContext, "列表加载中，请稍后", Toast.LENGTH_SHORT).show();
				break;
			}
			gotoExam();
			break;
		default:
			break;
		}

	}

	public static void gotoExam(){
		// Repeated taps in quick succession are ignored.
		if (!Utils.isFastDoubleClick()) {
			if(Utils.isNetConnected(mContext)){
				mContext.showProgress("正在组卷");
				// random() returns 0 to 4; it is wrapped to the number of top-level nodes.
				ExamInfo.getInstance(mContext).save(7,280, m_parentTreelist.get(random() % m_parentTreelist.size()).getId());
				treeViewAdapter.createPaper();
			} else {
				MyToast.showDialog(mContext, "网络异常");
			}
		}
	}
	
	/**
	 * Picks one of five strings with equal chance and parses it. For example, Math.random() of
	 * 0.73 gives 3.65, index 3 and the value 3. With 3 roots, gotoExam then uses 3 % 3 = 0.
	 */
	private static int random() {
		String[] readomWord = { "0", "1", "2", "3", "4" };
		int readomWordIndex = (int) (Math.random() * 5);
		String indexText = readomWord[readomWordIndex];
		int index = Integer.parseInt(indexText);
		return index;
	}

	public void showProgress(String msg) {
		pd.setMessage(msg);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable, so the user can dismiss it while loading or composing.
		pd.setCancelable(true);
		pd.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// Back closes the loading dialog if it is showing, and always clears the static
			// adapter.
			if(pd.isShowing()){
				pd.dismiss();
			}
			treeViewAdapter=null;
			finish();
			return true;
		}

		// Other keys, and repeated back events, use the default handling.
		return super.onKeyDown(keyCode, event);
	}

	//统计
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ZTKActivity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ZTKActivity");
		super.onPause();
	}

	/**
	 * 网络回调处理View
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 知识树接口回调
			case 724:
				// initLayoutParams still runs if obj is not a list, and then shows the existing
				// root list.
				if (msg.obj instanceof ArrayList<?>) {
					ArrayList<ZTKKnowledgeInfoClass> rows = (ArrayList<ZTKKnowledgeInfoClass>) msg.obj;

					initThreeViewData(rows);
				}
				initLayoutParams();
				break;
			// 知识树加载失败
			case 725:
				// On a load failure only the dialog closes. No adapter is built, so the list stays
				// empty.
				pd.dismiss();
				MyToast.show(mContext, "网络连接失败");
				break;
			}
		}
	};
	private OkHTTPUtils.ResultCallback<String> callback=new OkHTTPUtils.ResultCallback<String>(){
		@Override
		public void onError(Request request, Exception e) {
			e.printStackTrace();
			pd.dismiss();
			MyToast.show(mContext, "网络连接失败");
		}

		@Override
		public void onResponse(String response) throws JSONException {
			// The response must hold a "data" object with "paperid" and a "questions" JSON array
			// string. A missing key throws JSONException out of this method.
			JSONObject json = new JSONObject(response);
			JSONObject data = json.getJSONObject("data");
			UserInfo.paperid = data.getString("paperid");
			String questions=data.getString("questions");
			List<Question> questionList =gson.fromJson(questions,
					new TypeToken<List<Question>>() {}.getType());
			// Cleared before new fetches start, so the count of seven is reached only by this
			// paper's questions.
			UserInfo.Questions.clear();
			for (int i=0;i<questionList.size();i++) {
				final Question q=questionList.get(i);
				// Each post has zero delay, so every request runs on mHandler's thread after this
				// method returns, one per question id.
				mHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						OkHTTPUtils.Param[] params=new OkHTTPUtils.Param[]{
								new OkHTTPUtils.Param("questionid", q.getQuestionid()+"")
						};
						OkHTTPUtils.getInstance().postAsyn("http://ns.example/nsapi/question/content", params, mCallback);
					}
				}, 0);
			}
		}
	};
	private OkHTTPUtils.ResultCallback<String> mCallback=new OkHTTPUtils.ResultCallback<String>(){
		@Override
		public void onError(Request request, Exception e) {
			e.printStackTrace();
			pd.dismiss();
			MyToast.show(mContext, "网络连接失败");
		}

		@Override
		public void onResponse(String response) throws JSONException {
			JSONObject json = new JSONObject(response);
			// The "data" value is decrypted with AES.dec before it is stored.
			String data = json.getString("data").toString();
			data = AES.dec(data);
			// Texts are appended in the order their responses are handled, which need not match
			// the question order.
			UserInfo.Questions.add(data);
			// The exercise opens only when the seventh answer arrives. If a request fails, the
			// dialog is closed and a message is shown.
			if(UserInfo.Questions.size()==7){
				pd.dismiss();
				if(0 < UserInfo.Questions.size()){
					Intent intent=new Intent();
					intent.setClass(mContext, ZTKDaysExersizeActivity.class);
					startActivity(intent);
					treeViewAdapter.finishActivity();
				}else{
					MyToast.showDialog(mContext,"网络连接失败");
				}
			}
		}
	};
}
