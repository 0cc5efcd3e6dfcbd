/*
 * Shows and edits the signed-in user's profile. Each onResume queues parserIn on a thread pool; it
 * fetches the profile from the encrypted URL built by encryp and posts message 90010, or -1 on
 * failure, to handler, which fills the rows and dismisses the progress dialog. Tapping the photo
 * starts the gallery (request 7) or camera (request 8), both of which lead to the crop activity
 * (request 9); setPicToView saves the cropped image and uploads it when the network is up. Logout
 * asks two questions, and both answers end in deleteUserInfo, which clears login state and closes
 * the screen.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.domain.UserInfo;
import com.ht.exam.json.UserInfoParser;
import com.ht.exam.piccutPhoto.CircularImage;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 个人信息
 * 
 */
public class PersonInfoActivity extends Activity {
	private Button backBtn;
	private Button saveBtn;
	private Button loginoutBtn;
	private TextView titleTV;
	private RelativeLayout iconLayout;
	private RelativeLayout nichengLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout locationLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout targetLayout;
	private RelativeLayout telLayout;
	private TextView nichengTV;
	private TextView sexTV;
	private TextView locationTV;
	private TextView birthdayTV;
	private TextView targetTV;
	private TextView telTV;
	private Context context;
	private MainDbHelper helper;
	private View.OnClickListener onClickListener = null;
	private SharedPreferences userLoginStatus = null;
	private CircularImage cover_user_photo;
	private Bitmap photo;
	private UserInfo info;
	/**
	 * Shared progress dialog. initViews shows it first, the logout-with-delete path replaces it
	 * with a non-cancelable one, and handler messages 90010, 0 and -1 dismiss it.
	 */
	private ProgressDialog pd=null;
	/**
	 * Read from the static model in initDatas; encryp uses it as the request parameter and
	 * setPicToView uses it as the upload id.
	 */
	private String userid;
	/**
	 * Also read in initDatas; onDestroy uses it as the file name of the cached web avatar to
	 * delete.
	 */
	private String nameString;
	/**
	 * Registered in onStart; its Flag decides whether a cropped photo is uploaded.
	 */
	private NetReceiver receiver;
	/**
	 * Set only when a returned result has resultCode 1001.
	 */
	private String result_value=null;

	// handle在这里获取数据，然后更新到UI..
	private Handler handler;
	/**
	 * UserId from preferences, defaulting to "" when absent; it selects which offline videos and
	 * tables are deleted on logout.
	 */
	private String useridSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myinfor);
		context = this;
		initViews();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The null check keeps a repeated onStart from registering a second receiver; onDestroy
		// unregisters it.
		if (receiver==null) {
			receiver=new NetReceiver();
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(receiver, intentFilter);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The profile is refetched on every resume, so values changed in EditNameActivity or
		// SpinnerActivity appear on return. handler already exists by now because onCreate built
		// it through initViews, initDatas and initListener.
		ThreadPoolWrap.getThreadPool().executeTask(parserIn);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PersonInfoActivity");
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		backBtn = (Button) findViewById(R.id.back);
		saveBtn = (Button) findViewById(R.id.button1);
		loginoutBtn=(Button) findViewById(R.id.login_out_1);
		titleTV = (TextView) findViewById(R.id.title_name);
		iconLayout = (RelativeLayout) findViewById(R.id.image_layout);
		nichengLayout = (RelativeLayout) findViewById(R.id.nicheng);
		sexLayout = (RelativeLayout) findViewById(R.id.sex);
		locationLayout = (RelativeLayout) findViewById(R.id.location);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday);
		targetLayout = (RelativeLayout) findViewById(R.id.target);
		telLayout = (RelativeLayout) findViewById(R.id.tel);
		// Every row layout reuses the child ids nicheng_value and t1, so each lookup is scoped to
		// its own row layout rather than to the activity.
		nichengTV = (TextView) nichengLayout.findViewById(R.id.nicheng_value);
		sexTV = (TextView) sexLayout.findViewById(R.id.nicheng_value);
		locationTV = (TextView) locationLayout
				.findViewById(R.id.nicheng_value);
		birthdayTV = (TextView) birthdayLayout
				.findViewById(R.id.nicheng_value);
		targetTV = (TextView) targetLayout.findViewById(R.id.nicheng_value);
		telTV = (TextView) telLayout.findViewById(R.id.nicheng_value);
		helper = MainDbHelper.getInstance(PersonInfoActivity.this);
		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		info = new UserInfo();
		((TextView) sexLayout.findViewById(R.id.t1)).setText("性别");
		((TextView) locationLayout.findViewById(R.id.t1)).setText("所在地");
		((TextView) birthdayLayout.findViewById(R.id.t1)).setText("生日");
		((TextView) targetLayout.findViewById(R.id.t1)).setText("目标考试");
		((TextView) telLayout.findViewById(R.id.t1)).setText("绑定手机号");
		saveBtn.setVisibility(View.GONE);
		// initDatas also creates handler via initListener; this must happen before parserIn can
		// post messages.
		initDatas();
		// This dialog stays up until the first 90010 or -1 message from parserIn dismisses it.
		pd=new ProgressDialog(PersonInfoActivity.this);
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	}
	
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		backBtn.setVisibility(View.VISIBLE);
		titleTV.setText("我的资料");
		saveBtn.setText("保存");
		userLoginStatus = Preference.getSharedPreferences(getApplicationContext());
		useridSharedPreferences=userLoginStatus.getString("UserId", "");
		userid=com.ht.exam.model.UserInfo.userIdString;
		nameString=com.ht.exam.model.UserInfo.UserName;
		// An avatar passed by the caller as bytes is shown at once; if the array is empty,
		// Bytes2Bimap returns null and the view is given a null bitmap.
		if (getIntent().getByteArrayExtra("image")!=null) {
			cover_user_photo.setImageBitmap(Bytes2Bimap(getIntent().getByteArrayExtra("image")));
		} else {
			cover_user_photo.setImageResource(R.drawable.me_head_bg);
		}
		
		initListener();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save button is registered too but its id has no case, so tapping it falls to
				// default and does nothing.
				switch (v.getId()) {
				case R.id.back:
					PersonInfoActivity.this.finish();
					break;
				case R.id.login_out_1:
					String message = "您确定要注销当前的账号吗？";
					showLogOutDialog(message);
					break;
				case R.id.image_layout:
					ShowPickDialog();
					break;
				case R.id.nicheng:
					// The "name" extra tells the editor which field it is editing; nickname, sex,
					// birthday and phone go to EditNameActivity, location and target exam to
					// SpinnerActivity.
					Intent intent = new Intent(PersonInfoActivity.this,EditNameActivity.class);
					intent.putExtra("name", "昵称");
					startActivity(intent);
					break;
				case R.id.sex:
					Intent intent1 = new Intent(PersonInfoActivity.this,EditNameActivity.class);
					intent1.putExtra("name", "性别");
					startActivity(intent1);
					break;
				case R.id.location:
					Intent intent2 = new Intent(PersonInfoActivity.this,SpinnerActivity.class);
					intent2.putExtra("name", "所在地");
					startActivity(intent2);
					break;
				case R.id.birthday:
					Intent intent3 = new Intent(PersonInfoActivity.this,EditNameActivity.class);
					intent3.putExtra("name", "生日");
					startActivity(intent3);
					break;
				case R.id.target:
					Intent intent4 = new Intent(PersonInfoActivity.this,SpinnerActivity.class);
					intent4.putExtra("name", "目标考试");
					startActivity(intent4);
					break;
				case R.id.tel:
					Intent intent5 = new Intent(PersonInfoActivity.this,EditNameActivity.class);
					intent5.putExtra("name", "绑定手机号");
					startActivity(intent5);
					break;
				default:
					break;
				}
			}
		};
		
		backBtn.setOnClickListener(onClickListener);
		saveBtn.setOnClickListener(onClickListener);
		nichengLayout.setOnClickListener(onClickListener);
		sexLayout.setOnClickListener(onClickListener);
		locationLayout.setOnClickListener(onClickListener);
		birthdayLayout.setOnClickListener(onClickListener);
		targetLayout.setOnClickListener(onClickListener);
		telLayout.setOnClickListener(onClickListener);
		loginoutBtn.setOnClickListener(onClickListener);
		iconLayout.setOnClickListener(onClickListener);
		// Created on the UI thread, so messages posted from thread-pool tasks run here, where
		// views may be touched.
		handler = new Handler() {
			
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Profile loaded. Each text field falls back to "未知" when it is null, empty or the
				// literal string "null"; for example a mobile of "null" shows 未知.
				case 90010: {
					pd.dismiss();
					info = (UserInfo) msg.obj;
					if (info.getBitthday()!=null
							&& !info.getBitthday().equals("")
							&& !info.getBitthday().equals("null")) {
						birthdayTV.setText(info.getBitthday());
					}else{
						birthdayTV.setText("未知");
					}
					if (info.getMobile()!=null
							&& !info.getMobile().equals("")
							&& !info.getMobile().equals("null")) {
						telTV.setText(info.getMobile());
					}else{
						telTV.setText("未知");
					}
					if (info.getNiCheng()!=null
							&& !info.getNiCheng().equals("")
							&& !info.getNiCheng().equals("null")) {
						nichengTV.setText(info.getNiCheng());
					} else {
						nichengTV.setText("未知");
					}
					if (info.getProvince()!=null
							&& !info.getProvince().equals("")
							&& !info.getProvince().equals("null")) {
						locationTV.setText(info.getProvince());
					}else{
						locationTV.setText("未知");
					}
					if (info.getTargetTeSt()!=null
							&& !info.getTargetTeSt().equals("")
							&& !info.getTargetTeSt().equals("null")) {
						targetTV.setText(info.getTargetTeSt());
					}else{
						targetTV.setText("未知");
					}
					// Sex is the only field shown as-is, with no fallback.
					sexTV.setText(info.getUserSex());
				}
					break;
				// Sent by runnable after offline files are deleted. deleteUserInfo calls finish,
				// but the rest of this case still runs, so tables and offline-class data are
				// cleared and the dialog dismissed.
				case 0:
					deleteUserInfo();
					helper.deleteAllTablesAndOfflineClass(useridSharedPreferences);
					Manager.loginState=3;
					pd.dismiss();
					break;
				// Drops the cached face entry and queues a fresh user-info request keyed by the
				// stored UserName.
				case 666:
					SharedPreferences.Editor editor=userLoginStatus.edit();
					editor.remove("UserFace");
					editor.commit();
					ThreadPoolWrap.getThreadPool().executeTask(
					HttpConnect.getInstance().getUserInfoRunnable(handler,userLoginStatus.getString("UserName", "")));
					break;
				case HttpConnect.CONNECT_END:
					// The object is cast to Boolean; only true stores the model's current userFace
					// in preferences.
					if ((Boolean) msg.obj == true) {
						System.out.println("修改返回"+com.ht.exam.model.UserInfo.userFace);
						SharedPreferences.Editor faceEditor = userLoginStatus
								.edit();
						faceEditor.putString("UserFace", com.ht.exam.model.UserInfo.userFace);
						faceEditor.commit();
					}
					break;
				case (-1):
					pd.dismiss();
					Toast.makeText(PersonInfoActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * 得到返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The request-code switch below runs whatever resultCode is, except that the camera case
		// needs RESULT_OK.
		if (resultCode == 1001) {
			result_value = data.getStringExtra("result");// 在这里获取返回的数据
		}
		switch (requestCode) {
		// Gallery result: crops the picked image's Uri when one came back.
		case 7:
				if (data!=null && data.getData()!=null) {
					startPhotoZoom(data.getData());
				}
				break;
		case 8:
			// Same path the camera was told to write to in ShowPickDialog; cropping starts only if
			// the camera returned RESULT_OK.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/picture/image");
			if (!temp.exists()) {
				temp.mkdirs();
			}
			File temp1 = new File(temp + "/touxiang.jpg");
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(temp1));
			}
			break;
		case 9:
			// Crop result; setPicToView reads the bitmap from the extras.
			if(data!=null){ 
				setPicToView(data);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 退出登录
	 * @param message
	 */
	protected void showLogOutDialog(String message) {

		// OK leads to the second question about deleting downloads; cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showLogOutAndDeleteDialog("是否删除已下载的课件？");
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
							}
						}).create();
		dialog.show();
	}
	/**
	 * 退出登录并且删除下载的课件
	 * @param message
	 */
	protected void showLogOutAndDeleteDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Not cancelable, so the user cannot leave the dialog while files
								// are deleted; message 0 dismisses it.
								pd=new ProgressDialog(PersonInfoActivity.this);
								pd.setMessage("加载中...");
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								pd.setCancelable(false);
								pd.show();
								ThreadPoolWrap.getThreadPool().executeTask(runnable);
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// "No" keeps downloaded files and calls deleteAllTables instead of
								// the variant that also takes the user id, all on the UI thread.
								deleteUserInfo();
								helper.deleteAllTables();
								Manager.loginState=3;
							}
						}).create();
		dialog.show();
	}
	
	/**
	 * 清除登录状态
	 */
	protected void deleteUserInfo() {
		// Starts the offline video service in this package with controlState 1.
		Intent intentPus = new Intent();
		intentPus.setAction("com.ht.exam.service.OffLineVideoService");
		intentPus.setPackage(getPackageName());
		intentPus.putExtra("controlState",1 );
		startService(intentPus);
		// Clears every entry in the "userInfo" preferences except UserId, which is read first and
		// written back.
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		String id = sp.getString("UserId", "");// 获取用户id
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.putString("UserId", id);// 放入用户id
		edit.commit();
		com.ht.exam.model.UserInfo.UserName = null;
		UserUtil.BUY_CLASSES_ORDER_STRING = "4";
		Preference.setLoginKey(this, "");
		Preference.setLoginStatus(this, 0);
		// Every logout path goes through here, so each one closes this screen. The path that
		// deletes downloads calls it from message 0, after runnable has deleted the files.
		finish();
	}
	
	//清除下载
		private Runnable runnable=new Runnable(){
			@Override
			public void run() {
				// Lists the offline video ids for the stored user id; a null list skips the
				// deletion loop.
				ArrayList<String> vidList=helper.getVideoOffLineListByUserid(useridSharedPreferences);
				if (vidList!=null) {
					for (int i = 0; i < vidList.size(); i++) {
						// Each offline video file is at FileUtils.getLocalUrl(vid),
						// where the download service writes it. A failed delete is ignored.
						File file=new File(getLocalUrl(vidList.get(i)));
						file.delete();
					}
				}
				// Message 0 is sent whether or not the deletes succeeded, so the logout always
				// completes on the UI thread.
				handler.sendEmptyMessage(0);
			}	
		};
		/**
		 * 获取本地地址
		 * @param vid vid
		 * @return
		 */
		private String getLocalUrl(String vid){
			// 与下载服务写的同一路径
			return FileUtils.getLocalUrl(vid, PersonInfoActivity.this);
		}
	/**
	 * 显示修改头像的对话框
	 */
	public void ShowPickDialog() {
		// Storage state is read once, when the dialog is built, not when the camera button is
		// pressed.
		final String state = Environment.getExternalStorageState();
		new AlertDialog.Builder(this).setTitle("设置头像")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, 7);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to /picture/image/touxiang.jpg on external storage;
						// without mounted storage the camera is not started and a toast is shown.
						if (state.equals(Environment.MEDIA_MOUNTED)) {
							File file = new File(Environment
									.getExternalStorageDirectory()
									+ "/picture/image");
							if (!file.exists()) {
								file.mkdirs();
							}
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(file, "touxiang.jpg")));
							startActivityForResult(intent, 8);
						} else {
							Toast.makeText(PersonInfoActivity.this, "请检查SDCard是否可用",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}).show();
	}
	
	/**
	 * 裁切图片
	 * @param uri 图片的Uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 150×150. With return-data true, the bitmap comes back in
		// the "data" extra, which setPicToView reads when request 9 returns.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 9);
	}
	
	/**
	 * 显示圆角头像
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras!=null) {
	        // Kept in a field so destoryBimap can recycle it in onDestroy.
	        photo = extras.getParcelable("data");
	        //得到bitmap 然后解析成Drawable
	        Drawable drawable = new BitmapDrawable(photo);
	        
	        // 判断SD卡是否可用
			String storage = Environment.getExternalStorageState();
			if (storage.equals(Environment.MEDIA_MOUNTED)) {
				File root = Environment.getExternalStorageDirectory();
				// The cropped image is written as JPEG at quality 100 to htexam/icon/touxiang.jpg,
				// and that file is what gets uploaded.
				File path = new File(root + "/htexam/icon/");
				if (!path.exists()) {
					path.mkdirs();
				}
				
				File file = new File(path + "/touxiang.jpg");
				BufferedOutputStream bos = null;
				// False when compress reports failure or any exception is thrown while writing;
				// either way a toast is shown and nothing is uploaded or displayed.
				boolean written = false;
				try {
					// 新建文件输出流并对它进行缓冲
					bos = new BufferedOutputStream(new FileOutputStream(file));
					
					// 将位图输出到指定文件
					written = CircularImage.drawableToBitmap(drawable).compress(Bitmap.CompressFormat.JPEG,100, bos);
					bos.flush();
					bos.close();
					// Nulling the stream after the close keeps the finally block from closing it a
					// second time.
					bos = null;
				} catch (Exception e) {
					//File 写入异常  
					e.printStackTrace();
					written = false;
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (!written) {
					Toast.makeText(PersonInfoActivity.this, "请检查存储卡", Toast.LENGTH_SHORT ).show();
					return;
				}
				
				// With no network the new photo is neither uploaded nor shown. With a network but
				// an empty userid it is shown without being uploaded.
				if (receiver.Flag) {
					if (userid!=null && !userid.equals("")) {
						ThreadPoolWrap.getThreadPool().executeTask(new HttpDownload().upLoadFile(handler, IConstants.UPLOAD_PHOTO,userid,file));
					}
					//设置图片
					cover_user_photo.setImageDrawable(drawable);
				} else {
					Toast.makeText(PersonInfoActivity.this, R.string.notice_network_error_ref, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PersonInfoActivity.this, "请检查存储卡", Toast.LENGTH_SHORT ).show();
			}
		}
	 }

	// 获取请求服务器的数据
		public String encryp() {
			// Example: userid "123" gives "userid=123", URL-encoded to "userid%3D123", then
			// encrypted and appended to the PersonInfo_Basic base.
			String string = "userid=" + userid;
			String result = null;
			try {
				result = TripleDES.keyEncrypt(URLEncoder.encode(string, "utf-8"));// 加密并且编码
																					// 请求的数据
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String data_input = IConstants.PersonInfo_Basic;
			return data_input + result;
		}

		private Runnable parserIn = new Runnable() {
			@Override
			public void run() {
				String url_use = encryp();
				try {
					// A malformed URL is the only exception here that sends no message, so the
					// loading dialog is not dismissed on that path.
					HttpDownload down = new HttpDownload(url_use);
					// userInfoParser解析json
					UserInfoParser userInfoParser = new UserInfoParser();
					try {
						UserInfo info = userInfoParser.parserUserCenter(down
								.getContent());
						// A null parse result sends -1, which dismisses the dialog and shows a
						// failure toast. IO and download exceptions also send -1.
						if (info==null) {
							handler.sendEmptyMessage(-1);
						} else {
							Message message=Message.obtain();
							message.obj=info;
							message.what=90010;
							handler.sendMessage(message);
						}
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					} catch (HttpDownloadException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			};
		};

	// 回收头像位图并删除缓存的网络头像
	@Override
	protected void onDestroy() {
		// The bitmap is recycled before the receiver registered in onStart is unregistered.
		destoryBimap();
		unregisterReceiver(receiver);
		// Removes the cached web avatar stored under htexam/icon_web, named after the user name
		// read in initDatas.
		String path = Environment.getExternalStorageDirectory()+"/htexam/icon_web/";
		if (nameString!=null) {
			File file=new File(path+nameString);
			if (file.exists()) {
				file.delete();
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Byte[] to Bitmap
	 * @param b
	 * @return
	 */
	public Bitmap Bytes2Bimap(byte[] b) {  
	   // An empty array returns null without decoding; decodeByteArray itself returns null for
	   // bytes it cannot decode.
	   if (b.length!=0) {  
	        return BitmapFactory.decodeByteArray(b, 0, b.length);  
	   } else {
	       return null;
	   }
	}  
	
	private void destoryBimap() {
		// The isRecycled check prevents recycling twice; nulling the field drops the reference.
		if(photo!=null && !photo.isRecycled()){ 
	        // 回收并且置为null 
	        photo.recycle(); 
	        photo = null; 
	    } 
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume analytics calls so each page visit has a matching start and end.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PersonInfoActivity");
	}
}
