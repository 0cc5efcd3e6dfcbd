/*
 * Keeps the app's local SQLite data in one shared helper: learning and lesson history, playback
 * positions, per-video playback verification records, offline download rows, shopping-cart and
 * favourite courses, collected videos, per-thread download offsets and a user record. Callers get
 * the single instance from getInstance, and every method opens the database, runs one query or
 * write, and maps cursor rows into domain objects or lists. onCreate builds the tables with CREATE
 * TABLE IF NOT EXISTS, and onUpgrade runs most of those statements again before adding shop_cart
 * columns and copying rows. Many "addOrUpdate" methods look up one key column and then update or
 * insert. Offline download rows carry a string state in their success column, and the list queries
 * filter on the values '0', '1', '2' and '3'.
 */
package com.ht.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ht.exam.domain.ClassCourse;
import com.ht.exam.domain.ClassDetail;
import com.ht.exam.domain.ClassLearnMobile;
import com.ht.exam.domain.User;
import com.ht.exam.domain.VideoKey;
import com.ht.exam.model.ClassLearnHistory;
import com.ht.exam.model.ClassVerification;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.Config;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.ShopClassView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One SQLiteOpenHelper subclass owns the whole schema, so any table added here must be created in
 * both onCreate and onUpgrade to exist on fresh installs and on upgraded ones.
 */
public class MainDbHelper extends SQLiteOpenHelper {
	public static final String TAG = "MainDbHelper";
	/**
	 * Table-name constants are used by some methods; other methods write the same names as
	 * literals in their SQL, so renaming a table means changing both.
	 */
	public static final String TABLE_LEARN_HISTORY = "class_learn_history";
	public static final String TABLE_CLASS_DETAIL = "class_detail";
	public static final String TABLE_CLASS_VERIFICATION = "class_verification"; // 验证信息表
	public static final String TABLE_OFF_LINE_CLASS = "offline_class"; // 离线课件信息表
	/**
	 * The offline methods all read and write offline_class_new; no statement here creates the
	 * table named by TABLE_OFF_LINE_CLASS.
	 */
	public static final String TABLE_OFF_LINE_CLASS_NEW = "offline_class_new"; // 优化下的离线课件信息表
	public static final String TABLE_VIDEO_POSITION = "video_position"; // 视频观看保存位置表
	public static final String TABLE_LESSON_HISTORY = "lesson_learn_history"; // 课程学习记录
	public static final String TABLE_SHOP_CART = "shop_cart"; // 加入课程购物车的记录表

	public static final String TABLE_COLLECTION_SHIPIN = "collection_shipin";// 收藏视屏的记录表
	public static final String TABLE_FAVORITE = "favorite_class";// 收藏课程的记录表
	public static final String TABLE_FILEDOWNLOG = "filedownlog";

	// 单例
	private static MainDbHelper instance;
	/**
	 * Instance copy of TAG, used as the log tag in onUpgrade.
	 */
	private String tag = TAG;
	private Context context;

	/**
	 * File name and schema version both come from Config, so raising Config.dbVersion above the
	 * version stored on the device makes SQLiteOpenHelper call onUpgrade on the next open.
	 */
	private MainDbHelper(Context context) {
		super(context, Config.dbName, null, Config.dbVersion);
		this.context = context;
	}

	/**
	 * The name argument is not passed on; the file is always Config.dbName, while the factory and
	 * version come from the caller.
	 */
	private MainDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, Config.dbName, factory, version);
		this.context = context;
	}

	/**
	 * Lazy singleton: the context from the first call is the one kept, and later calls return the
	 * same helper whatever context they pass.
	 */
	public static MainDbHelper getInstance(Context context) {
		if (null == instance) {
			instance = new MainDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns declared VERCHAR get TEXT affinity under SQLite's type-name rules because the
		// name contains "CHAR", so values such as counts and lengths in those columns are stored
		// as text.
		String classLearnHistorySql = "CREATE TABLE IF NOT EXISTS class_learn_history(_id INTEGER PRIMARY KEY,"
				+ "classId INTEGER,lastLearnDate VERCHAR,title text)";
		db.execSQL(classLearnHistorySql);
		String videoSql = "CREATE TABLE IF NOT EXISTS video_position(_id INTEGER PRIMARY KEY,"
				+ "videoId VERCHAR,position INTEGER)";
		db.execSQL(videoSql);
		String lessonLearnHistorySql = "CREATE TABLE IF NOT EXISTS lesson_learn_history(_id INTEGER PRIMARY KEY,"
				+ "classId INTEGER,lessonId INTEGER,title VERCHAR,playurl VERCHAR)";
		db.execSQL(lessonLearnHistorySql);

		// class_verification
		String createClassVerificationString = "CREATE TABLE IF NOT EXISTS class_verification("
				+ "vid VERCHAR NOT NULL," // 视频id
				+ "userid VERCHAR NOT NULL," // 用户id
				+ "bofangcishu VERCHAR," // 次数
				+ "yanzhengshijian VERCHAR," // 时间
				+ "beiyong VERCHAR," // 备用
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createClassVerificationString);
		// offline_class_new
		String createOffLineClassString = "CREATE TABLE IF NOT EXISTS offline_class_new("
				+ "vid VERCHAR NOT NULL," // 视频id
				+ "userid VERCHAR NOT NULL," // 用户id
				+ "uid VERCHAR," // 用户id
				+ "lession VERCHAR," // 视频课程
				+ "title VERCHAR," // 视频标题
				+ "success VERCHAR," // 状态
				+ "start VERCHAR,"
				+ "end VERCHAR,"
				+ "classid VERCHAR,"
				+ "expired VERCHAR ," // 视频播放长度
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createOffLineClassString);

		// shop_cart 购物车
		String shop_cart_class = "CREATE TABLE IF NOT EXISTS shop_cart(_id INTEGER PRIMARY KEY,"
				+ "title VERCHAR,length INTEGER,true_price INTEGER,rid INTEGER,classtime VERCHAR,hots VERCHAR,url VERCHAR,userid VERCHAR,stutes VERCHAR,typeName VERCHAR,isClass VERCHAR,Paylimitdesc VERCHAR)";
		db.execSQL(shop_cart_class);

		// favorite_class 收藏课程
		String favoriteClass = "CREATE TABLE IF NOT EXISTS favorite_class(_id INTEGER PRIMARY KEY,"
				+ "title VERCHAR,length INTEGER,true_price INTEGER,rid INTEGER,classtime VERCHAR,hots VERCHAR,teachername VERCHAR,url VERCHAR,userid VERCHAR,isclass INTEGER)";
		db.execSQL(favoriteClass);

		// 收藏视屏
		String collection_shipin = "CREATE TABLE IF NOT EXISTS collection_shipin(userid text,username text,vid text,title text,click text,writer text,"
				+ "litpic text,pubdate text,playtime text)";
		db.execSQL(collection_shipin);
		// class_record holds one learning-center entry per classId, enforced by
		// addOrUpdateLHisMobile rather than by the schema.
		String createYogaTable = "create table if not exists class_record(_id integer primary key AUTOINCREMENT,classId integer,progress verchar,title verchar,imagUrl verchar,categry integer)";
		db.execSQL(createYogaTable);
		// class_see tracks per-lesson play state; methods here treat state 1 as playing and move
		// it to 2 in isExitPlaying.
		String createClassTable = "create table if not exists class_see(_id integer primary key autoincrement,lessonId integer,state integer,classId integer,uid text,vid text,success text,title text)";
		db.execSQL(createClassTable);
		// Columns typed "String" match none of SQLite's affinity rules for INT, CHAR/TEXT, BLOB or
		// REAL, so they get NUMERIC affinity.
		String createCourseTable = "create table if not exists class(_id integer primary key autoincrement,title String,image String,count String,classid integer,present integer,userid integer)";
		db.execSQL(createCourseTable);
		// filedownlog stores one download offset per (downpath, threadid) pair as written by save
		// and changed by update; id is assigned by SQLite.
		String createLoadinginfo = "create table if not exists filedownlog(downlength NUMERIC, threadid NUMERIC, id INTEGER PRIMARY KEY, downpath TEXT)";
		db.execSQL(createLoadinginfo);

		// user rows are keyed in practice by username through addOrUpdateUser; getUser returns
		// whichever row the cursor yields last.
		String createUser = "create table if not exists user(_id integer primary key autoincrement,username text,userid text)";
		db.execSQL(createUser);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are recreated with IF NOT EXISTS first so that tables added after the device's
		// old version exist before the column changes and copies below run.
		Log.e(tag, "onUpgrade");
		Log.e("lastLearnDate", "OLD" + oldVersion + "---NEW" + newVersion);
		String shop_cart_class = "CREATE TABLE IF NOT EXISTS shop_cart(_id INTEGER PRIMARY KEY,"
				+ "title VERCHAR,length INTEGER,true_price INTEGER,rid INTEGER,classtime VERCHAR,hots VERCHAR,url VERCHAR,userid VERCHAR,stutes VERCHAR,typeName VERCHAR,isClass VERCHAR,Paylimitdesc VERCHAR)";
		db.execSQL(shop_cart_class);

		String favoriteClass = "CREATE TABLE IF NOT EXISTS favorite_class(_id INTEGER PRIMARY KEY,"
				+ "title VERCHAR,length INTEGER,true_price INTEGER,rid INTEGER,classtime VERCHAR,hots VERCHAR,teachername VERCHAR,url VERCHAR,userid VERCHAR,isclass INTEGER)";
		db.execSQL(favoriteClass);
		String collection_shipin = "CREATE TABLE IF NOT EXISTS collection_shipin(userid text,username text,vid text,title text,click text,writer text,"
				+ "litpic text,pubdate text,playtime text)";
		db.execSQL(collection_shipin);
		String createOffLineClassString = "CREATE TABLE IF NOT EXISTS offline_class_new("
				+ "vid VERCHAR NOT NULL," // 视频id
				+ "userid VERCHAR NOT NULL," // 用户id
				+ "uid VERCHAR," // 用户id
				+ "lession VERCHAR," // 视频课程
				+ "title VERCHAR," // 视频标题
				+ "success VERCHAR," // 状态
				+ "start VERCHAR,"
				+ "end VERCHAR,"
				+ "classid VERCHAR,"
				+ "expired VERCHAR ," // 视频播放长度
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createOffLineClassString);
		String createClassVerificationString = "CREATE TABLE IF NOT EXISTS class_verification("
				+ "vid VERCHAR NOT NULL," // 视频id
				+ "userid VERCHAR NOT NULL," // 用户id
				+ "bofangcishu VERCHAR," // 次数
				+ "yanzhengshijian VERCHAR," // 时间
				+ "beiyong VERCHAR," // 备用
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createClassVerificationString);
		String createYogaTable = "create table if not exists class_record(_id integer primary key AUTOINCREMENT,classId integer,progress verchar,title verchar,imagUrl verchar,categry integer)";
		db.execSQL(createYogaTable);
		String createClassTable = "create table if not exists class_see(_id integer primary key autoincrement,lessonId integer,state integer,classId integer,uid text,vid text,success text,title text)";
		db.execSQL(createClassTable);
		String createCourseTable = "create table if not exists class(_id integer primary key autoincrement,title String,image String,count String,classid integer,present integer,userid integer)";
		db.execSQL(createCourseTable);
		String createUser = "create table if not exists user(_id integer primary key autoincrement,username text,userid text)";
		db.execSQL(createUser);
		// 添加课程种类信息
		if (oldVersion < newVersion) {
			System.out.println("修改购物车库课程类型");
			// ALTER TABLE ADD throws SQLException if the column already exists; the return then
			// ends onUpgrade and skips every later block. For example, a shop_cart created moments
			// ago by the statement above already has isClass, so the first ALTER throws and
			// nothing after it runs.
			try {
				String shop_cart7 = "ALTER TABLE shop_cart  add isClass INTEGER";
				db.execSQL(shop_cart7);
				String shop_cart8 = "ALTER TABLE shop_cart  add typeName VERCHAR";
				db.execSQL(shop_cart8);

			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println("数据库已存在该列");
				return;
			}
		}
		if (oldVersion < newVersion) {
			System.out.println("-----------------------------------------------------------------------------------------修改购物车库_userid");
			// Adds older cart columns one by one; the first column that already exists aborts the
			// rest and the method, exactly as in the block above.
			try {
				String shop_cart4 = "ALTER TABLE shop_cart  add rid INTEGER";
				db.execSQL(shop_cart4);
				String addUserId = "ALTER TABLE shop_cart  add userid VERCHAR";
				db.execSQL(addUserId);
				String shop_cart5 = "ALTER TABLE shop_cart  add hots VERCHAR";
				db.execSQL(shop_cart5);
				String shop_cart6 = "ALTER TABLE shop_cart  add classtime VERCHAR";
				db.execSQL(shop_cart6);
				String shop_cart7 = "ALTER TABLE shop_cart  add url VERCHAR";
				db.execSQL(shop_cart7);
				String shop_cart8 = "ALTER TABLE shop_cart  add stutes VERCHAR";
				db.execSQL(shop_cart8);
				String shop_cart11 = "ALTER TABLE shop_cart  add Paylimitdesc VERCHAR";
				db.execSQL(shop_cart11);
				String shop_cart9 = "ALTER TABLE shop_cart  add typeName VERCHAR";
				db.execSQL(shop_cart9);
				String shop_cart10 = "ALTER TABLE shop_cart  add isClass VERCHAR";
				db.execSQL(shop_cart10);

			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println("数据库已存在该列");
				return;
			}
		}
		// 数据迁移
		if (oldVersion < newVersion) {
			try {
				// Reads every cart row and inserts its values back into shop_cart; _id is not put,
				// so SQLite assigns a new INTEGER PRIMARY KEY to each inserted row, and typeName
				// and isClass are not copied.
				Cursor getAllcollect = db.rawQuery(
						"SELECT * FROM shop_cart",
						null);
				// An empty cart returns from onUpgrade here, so the favourites and history steps
				// below run only when shop_cart has rows.
				if (getAllcollect == null || getAllcollect.getCount() == 0) {
					getAllcollect.close();
					return;
				}
				// One ContentValues is reused for every row; each put replaces the previous row's
				// value under the same key, so each insert carries only the current row's data.
				ContentValues cv = new ContentValues();
				getAllcollect.moveToFirst();
				while (!getAllcollect.isAfterLast()) {
					String title = getAllcollect
							.getString(getAllcollect.getColumnIndex("title"));
					String length = getAllcollect
							.getString(getAllcollect.getColumnIndex("length"));
					int true_price = getAllcollect.getInt(getAllcollect
							.getColumnIndex("true_price"));
					int rid = getAllcollect.getInt(getAllcollect
							.getColumnIndex("rid"));
					String classtime = getAllcollect.getString(getAllcollect
							.getColumnIndex("classtime"));
					String hots = getAllcollect.getString(getAllcollect
							.getColumnIndex("hots"));
					String url = getAllcollect.getString(getAllcollect
							.getColumnIndex("url"));
					String userid = getAllcollect.getString(getAllcollect
							.getColumnIndex("userid"));
					String stutes = getAllcollect.getString(getAllcollect
							.getColumnIndex("stutes"));
					String Paylimitdesc = getAllcollect.getString(getAllcollect
							.getColumnIndex("Paylimitdesc"));

					cv.put("title", title);
					cv.put("length", length);
					cv.put("true_price", true_price);
					cv.put("rid", rid);
					cv.put("classtime", classtime);
					cv.put("hots", hots);
					cv.put("url", url);
					cv.put("userid", userid);
					cv.put("stutes", stutes);
					cv.put("Paylimitdesc", Paylimitdesc);
					db.insert("shop_cart", null, cv);

					getAllcollect.moveToNext();
				}
				getAllcollect.close();

				Log.e(tag, "更新表数据成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 收藏课程信息迁移
		if (oldVersion < newVersion) {
			try {
				// Same copy pattern for favorite_class; an empty table or any exception here
				// returns and skips the history step.
				Cursor getAllcollect = db.rawQuery(
						"SELECT * FROM favorite_class",
						null);
				if (getAllcollect == null || getAllcollect.getCount() == 0) {
					getAllcollect.close();
					return;
				}
				ContentValues cv = new ContentValues();
				getAllcollect.moveToFirst();
				while (!getAllcollect.isAfterLast()) {
					String title = getAllcollect
							.getString(getAllcollect.getColumnIndex("title"));
					String length = getAllcollect
							.getString(getAllcollect.getColumnIndex("length"));
					int rid = getAllcollect.getInt(getAllcollect
							.getColumnIndex("rid"));
					String userid = getAllcollect.getString(getAllcollect
							.getColumnIndex("userid"));
					String classtime = getAllcollect.getString(getAllcollect
							.getColumnIndex("classtime"));
					String hots = getAllcollect.getString(getAllcollect
							.getColumnIndex("hots"));
					String teachername = getAllcollect.getString(getAllcollect
							.getColumnIndex("teachername"));
					int true_price = getAllcollect.getInt(getAllcollect
							.getColumnIndex("true_price"));
					String url = getAllcollect.getString(getAllcollect
							.getColumnIndex("url"));
					int isclass = getAllcollect.getInt(getAllcollect
							.getColumnIndex("isclass"));

					cv.put("title", title);
					cv.put("length", length);
					cv.put("rid", rid);
					cv.put("userid", userid);
					cv.put("classtime", classtime);
					cv.put("hots", hots);
					cv.put("teachername", teachername);
					cv.put("true_price", true_price);
					cv.put("url", url);
					cv.put("isclass", isclass);
					db.insert("favorite_class", null, cv);

					getAllcollect.moveToNext();
				}
				getAllcollect.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("数据库更新出错");
				return;
			}
			Log.e(tag, "更新表数据成功");
		}
		if (oldVersion < newVersion) {
			// 课程观看历史
			Cursor getmedtestclass = db.rawQuery(
					"SELECT * FROM class_learn_history", null);

			if (getmedtestclass == null
					|| getmedtestclass.getCount() == 0) {

				getmedtestclass.close();
				return;
			}
			ContentValues cv = new ContentValues();
			getmedtestclass.moveToFirst();
			while (!getmedtestclass.isAfterLast()) {
				int _id = getmedtestclass
						.getInt(getmedtestclass.getColumnIndex("_id"));
				int rid = getmedtestclass
						.getInt(getmedtestclass.getColumnIndex("classId"));
				String lastLearnDate = getmedtestclass
						.getString(getmedtestclass
								.getColumnIndex("lastLearnDate"));
				String title = getmedtestclass.getString(getmedtestclass
						.getColumnIndex("title"));

				// The row's existing _id is put back, and classId is put under the key "rid".
				cv.put("_id", _id);
				cv.put("rid", rid);
				cv.put("lastLearnDate", lastLearnDate);
				cv.put("title", title);
				db.insert("class_learn_history", null, cv);
				getmedtestclass.moveToNext();
			}
			getmedtestclass.close();
			Log.e(tag, "更新表数据成功");

		}
	}

	/**
	 * 保存收藏视屏
	 *
	 * @param userid
	 *            用户id
	 * @param username
	 *            用户名
	 * @param vid
	 *            视频id
	 * @param title
	 *            视频名称
	 * @param click
	 *            视频点击次数
	 * @param writer
	 *            播放器类型
	 * @param litpic
	 *            视频截图地址
	 * @param pubdate
	 *            视频创建时间
	 * @param playtime
	 *            视频截图长度
	 */
	public void insertCollectionShipin(String userid, String username,
			String vid, String title, String click, String writer,
			String litpic, String pubdate, String playtime) {
		// Raw INSERT with bind arguments; nothing checks for an existing row, so callers can use
		// selectIsShiPin first to avoid storing the same video twice.
		SQLiteDatabase db = getReadableDatabase();
		String sql = "insert into collection_shipin(userid,username,vid,"
				+ "title,click,writer,litpic,pubdate,playtime)values(?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = new Object[] { userid, username, vid, title, click,
				writer, litpic, pubdate, playtime };
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 获取收藏视屏表信息
	 *
	 * @param userid
	 *            用户ID
	 * @param username
	 *            用户名
	 * @return
	 */
	public List<HtTVDetail> getCollectionShipinList(String userid,
			String username) {
		// Returns null, not an empty list, when the user has no collected videos. String.valueOf
		// on a null id or name yields the text "null", which then matches only rows stored with
		// that literal text.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<HtTVDetail> mLists = null;
		Cursor cursor = db.rawQuery(
				"SELECT * FROM collection_shipin where userid=? and username=?",
				new String[] { String.valueOf(userid), String.valueOf(username) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return mLists;
		}
		mLists = new ArrayList<HtTVDetail>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			String vid = cursor.getString(cursor.getColumnIndex("vid"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String click = cursor.getString(cursor.getColumnIndex("click"));
			String writer = cursor.getString(cursor.getColumnIndex("writer"));
			String litpic = cursor.getString(cursor.getColumnIndex("litpic"));
			String pubdate = cursor.getString(cursor.getColumnIndex("pubdate"));
			String playtime = cursor.getString(cursor
					.getColumnIndex("playtime"));
			// Each row becomes an HtTVDetail whose id is the stored vid; userid and username are
			// not copied into the object.
			HtTVDetail object = new HtTVDetail();
			object.setId(vid);
			object.setTitle(title);
			object.setClick(click);
			object.setWriter(writer);
			object.setLitpic(litpic);
			object.setPubdate(pubdate);
			object.setPlaytime(playtime);
			mLists.add(object);
		}
		cursor.close();
		return mLists;
	}

	/**
	 * 删除收藏视屏
	 *
	 * @param userId
	 * @param vId
	 */
	public void delectCollectShipin(String userId, String vId) {
		// Deletes every row for the user and video pair, so duplicates stored by repeated inserts
		// all go at once.
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("delete from collection_shipin where userid=? and vid=?",
				new Object[] { String.valueOf(userId), String.valueOf(vId) });
	}

	/**
	 * 删除多条收藏视屏
	 *
	 * @param userId
	 * @param shipInIds
	 */
	public void deleteCollectId(String userId, List<String> shipInIds) {
		// A null or empty list does nothing; otherwise each id is removed by its own DELETE, with
		// no transaction around them.
		if (shipInIds == null || shipInIds.isEmpty()) {
			return;
		}
		for (String id : shipInIds) {
			delectCollectShipin(userId, id);
		}
	}

	/**
	 * 查询是否视屏
	 *
	 * @param vid
	 *            视屏id
	 * @param userid
	 *            用户id
	 * @return true 不存在 false存在
	 */
	public boolean selectIsShiPin(String vid, String userid) {
		// Inverted result: true means the video is not collected. Example: one row with vid "v1"
		// for the user gives count 1, mid "v1" equals vid, so the method returns false.
		SQLiteDatabase db = getReadableDatabase();
		boolean flag = true;
		String mid;
		Cursor cursor = db.rawQuery(
				"SELECT * FROM collection_shipin where vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return flag;
		}
		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			cursor.close();
			return flag;
		}
		// The query already filters on vid, so once a row is found this comparison holds and flag
		// becomes false.
		mid = cursor.getString(cursor.getColumnIndex("vid"));
		if (mid.equals(vid)) {
			flag = false;
		} else {
			Log.e("true", "true:true");
		}
		cursor.close();
		return flag;
	}

	/**
	 * 添加视频获得验证信息的初始化信息
	 *
	 * @param vid
	 *            视频id
	 * @param userid
	 *            用户id
	 * @param beiyong
	 *            备用
	 */
	public void insterClassVerification(String vid
			, String userid, String beiyong) {
		// Starts a verification record with a count of 15 and the current time in milliseconds,
		// each URL-encoded as UTF-8 and then passed through TripleDES.keyEncrypt before storage.
		long dateMillisecond = System.currentTimeMillis();
		SQLiteDatabase db = getReadableDatabase();
		String cishu = String.valueOf(15);
		String yanzhengshijian = String.valueOf(dateMillisecond);

		try {
			// Digits pass through URL encoding unchanged, so the encrypted text is the plain
			// number's digits. If the charset were rejected, the exception is printed and the
			// unencrypted strings are stored.
			yanzhengshijian = TripleDES.keyEncrypt(URLEncoder.encode(
					yanzhengshijian, "utf8"));
			cishu = TripleDES.keyEncrypt(URLEncoder.encode(cishu, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ContentValues cValues = new ContentValues();
		cValues.put("vid", vid);
		cValues.put("userid", userid);
		cValues.put("bofangcishu", cishu);
		cValues.put("yanzhengshijian", yanzhengshijian);
		cValues.put("beiyong", beiyong);
		// Because of the (vid, userid) key, calling this for a pair that already has a record
		// leaves the old record and makes insert return -1; updateClassVerification is the method
		// that resets an existing one.
		db.insert(TABLE_CLASS_VERIFICATION, null, cValues);
	}

	/*
	 * 存储课程时间长度
	 */
	public void insertClassDetail(String userid, String vid, String timelength) {
		// Raw INSERT into class_detail with userid, vid and time length bound as arguments.
		SQLiteDatabase db = getReadableDatabase();
		String sString = "insert into class_detail(userid,vid,timelength)valuse(?,?,?)";
		Object[] bindArgs = new Object[] { userid, vid, timelength };
		db.execSQL(sString, bindArgs);
	}

	/*
	 * 获取课程时间长度
	 */
	public ClassDetail getClassInfo(String userid, String vid) {
		// Returns null when no row matches; with several matches the object built from the last
		// row is returned.
		ClassDetail detail = null;
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from class_detail where userid = ? and vid = ?";
		String[] selectionArgs = new String[] { userid, vid };
		Cursor c = db.rawQuery(sql, selectionArgs);
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			detail = new ClassDetail();
			String rowVid = c.getString(c.getColumnIndex("vid"));
			detail.setVid(rowVid);
			String timeLength = c.getString(c.getColumnIndex("timelength"));
			detail.setVid(timeLength);
		}
		if (c != null) {
			c.close();
		}
		return detail;
	}

	/**
	 * 查询视屏是否已经在离线下载中
	 *
	 * @param vid
	 *            视屏id
	 * @param userid
	 *            用户id
	 * @return true 为不存在 false为存在
	 */
	public boolean selectIsDownLoad(String vid, String userid) {
		// Inverted result like selectIsShiPin: true means no offline row exists for this video and
		// user, false means one does.
		SQLiteDatabase db = getReadableDatabase();
		boolean flag = true;
		String mid;
		Cursor cursor = db.rawQuery(
				"SELECT * FROM offline_class_new where vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return flag;
		}
		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			cursor.close();
			return flag;
		}
		mid = cursor.getString(cursor.getColumnIndex("vid"));
		if (mid.equals(vid)) {
			flag = false;
		}
		cursor.close();
		return flag;
	}

	/**
	 * 获得验证信息
	 *
	 * @param vid
	 *            视频id
	 * @param userid
	 *            用户id
	 * @return
	 */
	public ClassVerification getClassVerification(String vid, String userid) {
		// Returns null when no record exists; otherwise decrypts the count and time and parses
		// them, expecting the plain digits written by the insert and update methods. Example: a
		// count stored from "15" decrypts to "15" and parses to 15. A value that does not parse
		// throws NumberFormatException out of this method.
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = db.rawQuery(
				"SELECT * FROM class_verification where vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });

		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		ClassVerification verification = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			verification = new ClassVerification();
			int cishu = Integer.parseInt(TripleDES.keyDecrypt(cursor
					.getString(cursor
							.getColumnIndex("bofangcishu"))));
			long yanzhengshijian = Long.parseLong(TripleDES
					.keyDecrypt(cursor.getString(cursor
							.getColumnIndex("yanzhengshijian"))));
			verification.setBofangcishu(cishu);
			verification.setYanzhengshijian(yanzhengshijian);

			cursor.moveToNext();
		}
		cursor.close();

		return verification;
	}

	/**
	 * 当播放课程时更新验证信息
	 *
	 * @param vid
	 *            课程ID
	 * @param userid
	 *            用户ID
	 */
	public void updateClassVerification(String vid, String userid) {
		// Resets an existing record to a count of 15 and the current time, encoded and encrypted
		// as in insterClassVerification. If no record exists for the pair, the update matches zero
		// rows and nothing is created.
		long dateMillisecond = System.currentTimeMillis();
		SQLiteDatabase db = getReadableDatabase();
		String cishu = String.valueOf(15);
		String yanzhengshijian = String.valueOf(dateMillisecond);
		try {
			yanzhengshijian = TripleDES.keyEncrypt(URLEncoder.encode(
					yanzhengshijian, "utf8"));
			cishu = TripleDES.keyEncrypt(URLEncoder.encode(cishu, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ContentValues cValues = new ContentValues();
		cValues.put("bofangcishu", cishu);
		cValues.put("yanzhengshijian", yanzhengshijian);
		db.update(TABLE_CLASS_VERIFICATION, cValues,
				"vid=?  and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
	}

	/**
	 * 当播放课程时更新播放次数 或 已播放次数
	 *
	 * @param vid
	 *            课程ID
	 * @param userid
	 *            用户ID
	 * @param playTimes
	 *            播放次数
	 */
	public void updateClassVerificationOfbofang(String vid, String userid,
			int playTimes) {
		// Replaces only the stored count with playTimes, so the verification time from the last
		// reset stays as it was. Example: playTimes 14 is stored as the encrypted form of "14".
		SQLiteDatabase db = getReadableDatabase();
		String cishu = String.valueOf(playTimes);
		// 对数据进行加密
		try {
			cishu = TripleDES.keyEncrypt(URLEncoder.encode(cishu, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ContentValues cValues = new ContentValues();
		cValues.put("bofangcishu", cishu);
		db.update(TABLE_CLASS_VERIFICATION, cValues,
				"vid=?  and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
	}

	/**
	 * 下载新增
	 *
	 * @param vid
	 *            vid
	 * @param userid
	 *            用户id
	 * @param uid
	 *            uid
	 * @param lession
	 *            课程类型
	 * @param title
	 *            标题
	 * @param success
	 *            状态
	 * @param start
	 *            开始
	 * @param end
	 *            结束
	 * @param classid
	 *            classid
	 * @param expired
	 *            播放时长
	 */
	public void insterOffLineVideo(String vid, String uid, String userid,
			String lession, String title, String success, String start,
			String end, String classid, String expired) {
		// The second parameter is uid and the third is userid. Inserting a vid the user already
		// has fails on the (vid, userid) key and returns -1 without changing the row.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("vid", vid);
		cValues.put("userid", userid);
		cValues.put("uid", uid);
		cValues.put("lession", lession);
		cValues.put("title", title);
		cValues.put("success", success);
		cValues.put("start", start);
		cValues.put("end", end);
		cValues.put("classid", classid);
		cValues.put("expired", expired);
		db.insert(TABLE_OFF_LINE_CLASS_NEW, null, cValues);
	}

	/**
	 * 课程播放交互
	 *
	 * @param lessonId
	 *            课程里面Id
	 * @param state
	 *            状态
	 * @param classId
	 *            课程Id
	 */
	public void addOrUpdateClassSee(Integer lessonId, Integer state,
			Integer classId, String uid, String vid, String sucess, String title) {
		// Keyed by lessonId alone: an existing row gets only its state changed, and the other
		// arguments are used only when a new row is inserted.
		String[] selectionArgs = { String.valueOf(lessonId) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;

		Cursor c = db.rawQuery("SELECT * FROM class_see WHERE lessonId=?",
				selectionArgs);

		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("state", state);
			// lessonId is quoted as text here; comparing it with the INTEGER lessonId column
			// applies numeric affinity to the literal, so '5' matches 5.
			db.update("class_see", cValues, "lessonId='"
					+ lessonId + "'", null);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("lessonId", lessonId);
			cValues.put("state", state);
			cValues.put("classId", classId);
			cValues.put("uid", uid);
			cValues.put("vid", vid);
			cValues.put("success", sucess);
			cValues.put("title", title);
			db.insert("class_see", null, cValues);
		}
	}

	/**
	 * 课程播放交互
	 *
	 * @param lessonId
	 *            课程里面Id
	 * @param state
	 *            状态
	 * @param classId
	 *            课程Id
	 */
	public void addOrUpdateClassSee(Integer lessonId, Integer state,
			Integer classId) {
		// Short overload with the same lookup and update; a new row gets only lessonId, state and
		// classId, leaving uid, vid, success and title null.
		String[] selectionArgs = { String.valueOf(lessonId) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;
		Cursor c = db.rawQuery("SELECT * FROM class_see WHERE lessonId=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("state", state);
			db.update("class_see", cValues, "lessonId='"
					+ lessonId + "'", null);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("lessonId", lessonId);
			cValues.put("state", state);
			cValues.put("classId", classId);
			db.insert("class_see", null, cValues);
		}
		c.close();
	}

	/**
	 * 获取课时的播放状态
	 *
	 * @param classid
	 * @return
	 */
	public int getClassSeeState(Integer classid) {
		// The argument is matched against lessonId, not classId. With no row the result is 0; with
		// several rows the last row's state wins.
		int state = 0;

		SQLiteDatabase db = getReadableDatabase();

		String[] selectionArgs = { String.valueOf(classid) };
		Cursor c = db.rawQuery("SELECT * FROM class_see WHERE lessonId = ?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return state;
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			state = c.getInt(c.getColumnIndex("state"));
			c.moveToNext();
		}
		c.close();
		return state;
	}

	/**
	 * 判断现在课程是否有正在播放的标志
	 *
	 * @param classID
	 */
	public void isExitPlaying(int classID) {
		// Finds the first lesson of the class whose state is 1 and sets it to 2. The cursor starts
		// before the first row, so moveToNext lands on row one. Since that row exists, the call to
		// addOrUpdateClassSee takes its update branch and changes only state, and the break limits
		// each call to one row.
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from class_see where classId = '" + classID + "'";
		Cursor c = db.rawQuery(sql, null);
		while ((c.getCount() > 0) && c.moveToNext()) {
			int state = c.getInt(c.getColumnIndex("state"));

			if (state == 1) {
				addOrUpdateClassSee(
						c.getInt(c.getColumnIndex("lessonId")),
						2,
						classID,
						c.getString(c.getColumnIndex("uid")),
						c.getString(c.getColumnIndex("vid")),
						c.getString(c.getColumnIndex("success")),
						c.getString(c.getColumnIndex("title")));
				break;
			}
		}
		c.close();
	}

	/**
	 * 判断现在课程是否有正在播放的标志并且返回id
	 *
	 * @param classID
	 */
	public VideoKey isExitPlayingKey(int classID) {
		// Returns the lesson of the class whose state is 1, or null when there is none; with
		// several such rows the last one read is returned.
		SQLiteDatabase db = getReadableDatabase();
		VideoKey videoKey = null;
		String sql = "select * from class_see where classId = '" + classID
				+ "' and state= 1 ";
		Cursor c = db.rawQuery(sql, null);
		while ((c.getCount() > 0) && c.moveToNext()) {
			videoKey = new VideoKey();
			videoKey.setUid(c.getString(c.getColumnIndex("uid")));
			videoKey.setVid(c.getString(c.getColumnIndex("vid")));
			videoKey.setSuccessString(c.getString(c.getColumnIndex("success")));
			videoKey.setTitleString(c.getString(c.getColumnIndex("title")));
			videoKey.setLessonId(c.getInt(c.getColumnIndex("lessonId")));
		}
		c.close();
		return videoKey;
	}

	/**
	 * 添加或更新课程信息
	 *
	 * @param title
	 * @param image
	 * @param count
	 * @param classid
	 * @param present
	 * @param userid
	 */
	public void addOrUpdateClass(String title, String image,
			String count, int classid, int present, int userid) {
		// Keyed by title: an existing row keeps its title and has every other column replaced, and
		// a new title inserts a full row.
		String[] selectionArgs = { String.valueOf(title) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;

		Cursor c = db.rawQuery("SELECT * FROM class WHERE title=?",
				selectionArgs);

		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("image", image);
			cValues.put("count", count);
			cValues.put("classid", classid);
			cValues.put("present", present);
			cValues.put("userid", userid);
			db.update("class", cValues, "title=?", selectionArgs);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("title", title);
			cValues.put("image", image);
			cValues.put("count", count);
			cValues.put("classid", classid);
			cValues.put("present", present);
			cValues.put("userid", userid);
			db.insert("class", null, cValues);
		}
	}

	/**
	 * 通过标题返回课程信息
	 *
	 * @param title
	 * @return
	 */
	public ClassCourse getClassInfo(String title) {
		// Looks up a course by title and returns null when none matches; the title set on the
		// result is the argument, and with several matches the last row is used.
		SQLiteDatabase db = getReadableDatabase();

		String[] selectionArgs = { String.valueOf(title) };
		Cursor c = db.rawQuery("SELECT * FROM class WHERE title = ?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		ClassCourse course = null;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			course = new ClassCourse();
			course.setTitleString(title);
			String image = c.getString(c.getColumnIndex("image"));
			course.setImage(image);
			String count = c.getString(c.getColumnIndex("count"));
			course.setCount(count);
			course.setClassid(c.getInt(c.getColumnIndex("classid")));
			course.setPresent(c.getInt(c.getColumnIndex("present")));
			course.setUserid(c.getInt(c.getColumnIndex("userid")));
			c.moveToNext();
		}
		c.close();
		return course;
	}

	/**
	 * 删除离线课程信息
	 *
	 * @param vid
	 */
	public void deleteOffLineVideo(String vid) {
		// Deletes by vid alone, so the video's offline row is removed for every user who has it.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_OFF_LINE_CLASS_NEW, "vid=?",
				new String[] { String.valueOf(vid) });
	}

	/**
	 * 优化离线视频下载之获取视频播放长度
	 *
	 * @param title
	 * @return
	 */
	public int getVideoOffLineDetail(String title) {
		// Looks up by title across all users and returns the expired value of the last matching
		// row, or 0 when none. expired is stored as text and getInt converts it, giving 0 for text
		// that does not start with a number.
		int lenth = 0;
		SQLiteDatabase db = getReadableDatabase();
		String[] selectionArgs = { title };
		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where title=?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return lenth;
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			lenth = c.getInt(c.getColumnIndex("expired"));
			c.moveToNext();
		}
		c.close();
		return lenth;
	}

	/**
	 * 优化离线视频下载之获取视频列表
	 *
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineList() {
		// Returns every offline row of every user, or null when the table is empty. Each detail
		// carries the length from expired but no classid.
		VideoOffLineDetail detail = null;
		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery("SELECT * FROM offline_class_new", null);
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		ArrayList<VideoOffLineDetail> mLists = new ArrayList<VideoOffLineDetail>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String title = c.getString(c.getColumnIndex("title"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String userid = c.getString(c.getColumnIndex("userid"));
			String lession = c.getString(c.getColumnIndex("lession"));
			String success = c.getString(c.getColumnIndex("success"));
			String start = c.getString(c.getColumnIndex("start"));
			String end = c.getString(c.getColumnIndex("end"));
			int lenth = c.getInt(c.getColumnIndex("expired"));
			detail = new VideoOffLineDetail();

			detail.setLession(lession);
			detail.setStart(start);
			detail.setSuccess(success);
			detail.setTitle(title);
			detail.setUid(uid);
			detail.setUserid(userid);
			detail.setVid(vid);
			detail.setEnd(end);
			detail.setLength(lenth);
			mLists.add(detail);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 优化离线视频下载之获取用户已下载视频的id列表
	 *
	 * @param userId
	 * @return
	 */
	public ArrayList<String> getVideoOffLineListByUserid(String userId) {
		// Returns only the vids of this user's offline rows, or null when there are none.
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT vid FROM offline_class_new where userid=?",
				new String[] { String.valueOf(userId) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		ArrayList<String> mLists = new ArrayList<String>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			mLists.add(vid);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 优化离线视频下载之获取指定状态下的视频列表
	 *
	 * @param success
	 *            状态
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineListOfState(
			String success) {
		// Matches the state string exactly across all users; the details built here carry neither
		// length nor classid.
		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success=?",
				new String[] { String.valueOf(success) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		ArrayList<VideoOffLineDetail> mLists = new ArrayList<VideoOffLineDetail>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String title = c.getString(c.getColumnIndex("title"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String userid = c.getString(c.getColumnIndex("userid"));
			String lession = c.getString(c.getColumnIndex("lession"));
			String success1 = c.getString(c.getColumnIndex("success"));
			String start = c.getString(c.getColumnIndex("start"));
			String end = c.getString(c.getColumnIndex("end"));
			VideoOffLineDetail detail = new VideoOffLineDetail();
			detail.setLession(lession);
			detail.setStart(start);
			detail.setSuccess(success1);
			detail.setTitle(title);
			detail.setUid(uid);
			detail.setUserid(userid);
			detail.setVid(vid);
			detail.setEnd(end);
			mLists.add(detail);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 优化离线视频下载之删除下载列表
	 *
	 * @param vid
	 *            视频id
	 */
	public void deleteVideoByVid(String vid) {
		// Same effect as deleteOffLineVideo: all users' rows with this vid go.
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("delete from offline_class_new where vid=?",
				new Object[] { String.valueOf(vid) });
	}

	/**
	 * 退出程序之更新成功状态
	 */
	public void exitAppUpdateSuccess() {
		// Moves every offline row in state '2' to state '3', one row at a time. Rows in other
		// states, including '0', are left alone here, unlike updateDownNowSuccessState.
		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success='2'", null);
		if (c == null || c.getCount() == 0) {
			c.close();
			return;
		}
		ContentValues cValues = new ContentValues();
		cValues.put("success", "3");

		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String userid = c.getString(c.getColumnIndex("userid"));
			// The update is keyed by vid and userid, so only this waiting row becomes '3'.
			db.update(TABLE_OFF_LINE_CLASS_NEW, cValues, "vid=? and userid=?",
					new String[] { String.valueOf(vid), String.valueOf(userid) });
			c.moveToNext();
		}
		c.close();

	}

	/**
	 * 退出应用后，将那些没下载完成的视频状态置为3
	 */
	public void updateDownNowSuccessState() {
		// One UPDATE turns states 0 and 2 into '3'. success has TEXT affinity, so SQLite applies
		// it to the integer literals and rows holding '0' or '2' match. Only IllegalStateException
		// is caught and logged; other exceptions propagate.
		SQLiteDatabase db = getReadableDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put("success", "3");
			db.update(TABLE_OFF_LINE_CLASS_NEW, cValues, "success in (0,2)",
					null);
		} catch (IllegalStateException e) {

			Log.e("no exsit", "TABLE_OFF_LINE_CLASS_NEW");
		}

	}

	/**
	 * 获取优化后的等待中的视频
	 *
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineListOfdengd(
			String userid) {

		// Builds one list for the user in a fixed order: rows in state '2', then '3', then '1'.
		// Rows in state '0' or any other value are left out. The list is created only when the
		// first non-empty query finds rows, so the result is null when all three are empty.
		ArrayList<VideoOffLineDetail> mLists = null;
		SQLiteDatabase db = getReadableDatabase();
		String[] selectionArgs = { String.valueOf(userid) };

		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success='2' and userid=?",
				selectionArgs);
		if (c != null && c.getCount() != 0) {
			mLists = new ArrayList<VideoOffLineDetail>();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String vid = c.getString(c.getColumnIndex("vid"));
				String title = c.getString(c.getColumnIndex("title"));
				String uid = c.getString(c.getColumnIndex("uid"));
				String userid1 = c.getString(c.getColumnIndex("userid"));
				String lession = c.getString(c.getColumnIndex("lession"));
				String success = c.getString(c.getColumnIndex("success"));
				String start = c.getString(c.getColumnIndex("start"));
				String end = c.getString(c.getColumnIndex("end"));
				VideoOffLineDetail detail = new VideoOffLineDetail();
				detail.setLession(lession);
				detail.setStart(start);
				detail.setSuccess(success);
				detail.setTitle(title);
				detail.setUid(uid);
				detail.setUserid(userid1);
				detail.setVid(vid);
				detail.setEnd(end);
				mLists.add(detail);
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}

		// The same local cursor variable is reused for the next state after the previous cursor
		// has been closed.
		c = db.rawQuery(
				"SELECT * FROM offline_class_new where success='3' and userid=?",
				selectionArgs);
		if (c != null && c.getCount() != 0) {
			if (null == mLists) {
				mLists = new ArrayList<VideoOffLineDetail>();
			}
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String vid = c.getString(c.getColumnIndex("vid"));
				String title = c.getString(c.getColumnIndex("title"));
				String uid = c.getString(c.getColumnIndex("uid"));
				String userid1 = c.getString(c.getColumnIndex("userid"));
				String lession = c.getString(c.getColumnIndex("lession"));
				String success = c.getString(c.getColumnIndex("success"));
				String start = c.getString(c.getColumnIndex("start"));
				String end = c.getString(c.getColumnIndex("end"));
				VideoOffLineDetail detail = new VideoOffLineDetail();
				detail.setLession(lession);
				detail.setStart(start);
				detail.setSuccess(success);
				detail.setTitle(title);
				detail.setUid(uid);
				detail.setUserid(userid1);
				detail.setVid(vid);
				detail.setEnd(end);
				mLists.add(detail);
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}

		c = db.rawQuery(
				"SELECT * FROM offline_class_new where success='1' and userid=?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return mLists;
		}
		if (null == mLists) {
			mLists = new ArrayList<VideoOffLineDetail>();
		}
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String title = c.getString(c.getColumnIndex("title"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String userid1 = c.getString(c.getColumnIndex("userid"));
			String lession = c.getString(c.getColumnIndex("lession"));
			String success = c.getString(c.getColumnIndex("success"));
			String start = c.getString(c.getColumnIndex("start"));
			String end = c.getString(c.getColumnIndex("end"));
			// Only the state '1' rows get a classid on their detail; the '2' and '3' rows built
			// above leave it unset.
			String classid = c.getString(c.getColumnIndex("classid"));
			VideoOffLineDetail detail = new VideoOffLineDetail();
			detail.setLession(lession);
			detail.setStart(start);
			detail.setSuccess(success);
			detail.setTitle(title);
			detail.setUid(uid);
			detail.setUserid(userid1);
			detail.setVid(vid);
			detail.setEnd(end);
			detail.setClassId(classid);
			mLists.add(detail);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 获取优化后的未下载完成的视频信息
	 *
	 * @param userid
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineList(String userid) {
		// Returns the user's rows whose state is anything other than '1', so '0', '2' and '3' all
		// appear. A row with a NULL success is excluded too, because NULL <> '1' is not true in
		// SQL. Returns null when nothing matches.
		ArrayList<VideoOffLineDetail> mLists = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success <> '1' and userid=?",
				new String[] { String.valueOf(userid) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return mLists;
		}
		mLists = new ArrayList<VideoOffLineDetail>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String title = c.getString(c.getColumnIndex("title"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String userid1 = c.getString(c.getColumnIndex("userid"));
			String lession = c.getString(c.getColumnIndex("lession"));
			String success = c.getString(c.getColumnIndex("success"));
			String start = c.getString(c.getColumnIndex("start"));
			String end = c.getString(c.getColumnIndex("end"));
			VideoOffLineDetail detail = new VideoOffLineDetail();
			detail.setLession(lession);
			detail.setStart(start);
			detail.setSuccess(success);
			detail.setTitle(title);
			detail.setUid(uid);
			detail.setUserid(userid1);
			detail.setVid(vid);
			detail.setEnd(end);
			// 离线验证要带 classid
			detail.setClassId(c.getString(c.getColumnIndex("classid")));
			mLists.add(detail);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 获取下载好的视频信息
	 *
	 * @param userid
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineWanChengList(
			String userid) {
		// Rows in state '1' for this user, each carrying its classid; returns null when none
		// exist.
		ArrayList<VideoOffLineDetail> mLists = null;
		SQLiteDatabase db = getReadableDatabase();

		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success='1' and userid=?",
				new String[] { String.valueOf(userid) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return mLists;
		}
		mLists = new ArrayList<VideoOffLineDetail>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String title = c.getString(c.getColumnIndex("title"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String userid1 = c.getString(c.getColumnIndex("userid"));
			String lession = c.getString(c.getColumnIndex("lession"));
			String success = c.getString(c.getColumnIndex("success"));
			String start = c.getString(c.getColumnIndex("start"));
			String end = c.getString(c.getColumnIndex("end"));
			VideoOffLineDetail detail = new VideoOffLineDetail();
			detail.setLession(lession);
			detail.setStart(start);
			detail.setSuccess(success);
			detail.setTitle(title);
			detail.setUid(uid);
			detail.setUserid(userid1);
			detail.setVid(vid);
			detail.setEnd(end);
			// 离线验证要带 classid
			detail.setClassId(c.getString(c.getColumnIndex("classid")));
			mLists.add(detail);
			c.moveToNext();
		}
		c.close();
		return mLists;
	}

	/**
	 * 获取状态为successString的离线视频的资源信息
	 *
	 * @param successString
	 * @return
	 */
	public VideoOffLineDetail getDengdaiVideoOffLineDetails(String successString) {
		// Returns a detail for only the first row the cursor yields in the given state, across all
		// users, or null. With no ORDER BY, which row comes first is up to SQLite.
		SQLiteDatabase db = getReadableDatabase();
		VideoOffLineDetail detail = null;
		Cursor c = db.rawQuery(
				"SELECT * FROM offline_class_new where success=?",
				new String[] { String.valueOf(successString) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return detail;
		}
		c.moveToFirst();
		String vid = c.getString(c.getColumnIndex("vid"));
		String title = c.getString(c.getColumnIndex("title"));
		String uid = c.getString(c.getColumnIndex("uid"));
		String userid = c.getString(c.getColumnIndex("userid"));
		String lession = c.getString(c.getColumnIndex("lession"));
		String success = c.getString(c.getColumnIndex("success"));
		String start = c.getString(c.getColumnIndex("start"));
		String end = c.getString(c.getColumnIndex("end"));

		detail = new VideoOffLineDetail();
		detail.setLession(lession);
		detail.setStart(start);
		detail.setSuccess(success);
		detail.setTitle(title);
		detail.setUid(uid);
		detail.setUserid(userid);
		detail.setVid(vid);
		detail.setEnd(end);
		c.close();
		return detail;
	}

	/**
	 * Maps vid to a small detail holding vid, uid and state for one user. Because (vid, userid) is
	 * the key and the query fixes userid, each vid occurs once, so no entry is overwritten.
	 * Returns null when the user has no rows.
	 */
	public HashMap<String, VideoOffLineDetail> getVideoHashMap(String userid) {
		VideoOffLineDetail detail = null;
		HashMap<String, VideoOffLineDetail> map = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM offline_class_new where  userid=?",
				new String[] { String.valueOf(userid) });
		if (c == null || c.getCount() == 0) {
			c.close();
			return map;
		}
		map = new HashMap<String, VideoOffLineDetail>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String vid = c.getString(c.getColumnIndex("vid"));
			String uid = c.getString(c.getColumnIndex("uid"));
			String success = c.getString(c.getColumnIndex("success"));

			detail = new VideoOffLineDetail();
			detail.setVid(vid);
			detail.setUid(uid);
			detail.setSuccess(success);
			map.put(vid, detail);
			c.moveToNext();
		}
		c.close();
		return map;
	}

	/**
	 * 修改离线视频下载的状态信息
	 *
	 * @param vid
	 *            视频id
	 * @param userid
	 *            用户id
	 * @param success
	 */
	public void updateOfflineVideoState(String vid, String userid,
			String success) {
		// Changes only the state of one user's row for one video; zero rows change if that pair is
		// absent.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("success", success);
		db.update(TABLE_OFF_LINE_CLASS_NEW, cValues, "vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
	}

	/**
	 * 修改离线视频下载的进度信息
	 *
	 * @param vid
	 *            视频id
	 * @param userid
	 *            用户id
	 * @param start
	 *            当前下载的长度
	 * @param end
	 *            总下载的长度
	 * @param success
	 *            状态
	 */
	public void updateOfflineVideoProgress(String vid, String userid,
			String start, String end, String success) {
		// Writes progress and state together in one update so a reader never sees new progress
		// with an old state; start and end are stored as the given strings.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("start", start);
		cValues.put("end", end);
		cValues.put("success", success);
		db.update(TABLE_OFF_LINE_CLASS_NEW, cValues, "vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
	}

	/**
	 * 添加购物车记录
	 *
	 * @param rid
	 * @param title
	 * @param classtime
	 * @param hots
	 * @param true_price
	 * @param url
	 */
	public void insterShopCart(String dbName, int rid, String title,
			String classtime, String hots, int true_price, String url,
			String userid, String stutes, String typeName, int isClass,
			String Paylimitdesc) {
		// dbName is a table name chosen by the caller and goes straight to insert. No duplicate
		// check is made, and length is not set, so it stays null.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("rid", rid);
		cValues.put("title", title);
		cValues.put("classtime", classtime);
		cValues.put("hots", hots);
		cValues.put("true_price", true_price);
		cValues.put("url", url);
		cValues.put("userid", userid);
		cValues.put("stutes", stutes);
		cValues.put("typeName", typeName);
		cValues.put("isClass", isClass);
		cValues.put("Paylimitdesc", Paylimitdesc);

		db.insert(dbName, null, cValues);
	}

	/**
	 * 删除购物车记录
	 *
	 * @param rid
	 * @param uid
	 */
	public void deleteShopCart(String dbname, int rid, String uid) {
		// Deletes every row in the given table with this rid for this user.
		SQLiteDatabase db = getWritableDatabase();
		db.delete(dbname, "rid=? and userid=?", new String[] {
				String.valueOf(rid), uid });
	}

	/**
	 * 搜索购物车id
	 *
	 * @param id
	 * @return
	 */
	public int searchShopCart(String dbname, String id) {
		// Counts rows with the given rid across all users. The table name is concatenated into the
		// SQL, so it must be one of the schema's table names; the bound id text gets INTEGER
		// affinity from the rid column before comparing.
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select  *  from " + dbname + " where rid = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 修改购物车状态
	 *
	 * @param dbName
	 * @param rid
	 * @param userid
	 * @param stutes
	 */
	public void updateShopCart(String dbName, int rid, String userid,
			String stutes) {

		// Sets the status string for one course in one user's rows of the given table.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("stutes", stutes);
		db.update(dbName, cValues, "rid=?  and userid=?",
				new String[] { String.valueOf(rid), String.valueOf(userid) });
	}

	/**
	 * 获取购物车数据
	 *
	 * @return
	 */
	public ArrayList<ShopClassView> getShopCartList(String dbName, String userid) {
		// Builds ShopClassView items from the user's rows, turning the integer price into a
		// string; returns null when the user has none. The table name is concatenated into the
		// SQL.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + dbName
				+ " where  userid=?", new String[] { String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		ShopClassView mZero = null;
		ArrayList<ShopClassView> mList = new ArrayList<ShopClassView>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(cursor.getColumnIndex("rid"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String classtime = cursor.getString(cursor
					.getColumnIndex("classtime"));
			String hots = cursor.getString(cursor.getColumnIndex("hots"));
			int true_price = cursor
					.getInt(cursor.getColumnIndex("true_price"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			String stutes = cursor.getString(cursor.getColumnIndex("stutes"));
			String typeName = cursor.getString(cursor
					.getColumnIndex("typeName"));
			int isClass = cursor.getInt(cursor.getColumnIndex("isClass"));
			String Paylimitdesc = cursor.getString(cursor.getColumnIndex("Paylimitdesc"));

			mZero = new ShopClassView(url, hots, String.valueOf(true_price),
					id, classtime, stutes, title, typeName, isClass);
			mZero.setPaylimitdesc(Paylimitdesc);
			mList.add(mZero);
			cursor.moveToNext();
		}
		cursor.close();
		return mList;
	}

	/**
	 * 查询购物车课程
	 *
	 * @param deName
	 * @param id
	 * @param userid
	 * @return true 不存在 false存在
	 */
	public boolean selectIsEx(String deName, int id, String userid) {
		// Inverted result: true means the course is not in the given table for this user. Example:
		// a stored rid 42 looked up with id 42 gives mid 42 equal to id, so the method returns
		// false.
		SQLiteDatabase db = getReadableDatabase();
		boolean flag = true;
		int mid;
		Cursor cursor = db.rawQuery("SELECT * FROM " + deName
				+ " where rid= ? and userid=?",
				new String[] { String.valueOf(id), String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return flag;
		}

		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			cursor.close();
			return flag;
		}

		mid = cursor.getInt(cursor.getColumnIndex("rid"));
		Log.e("vid before", "id:" + id);
		Log.e("mid before", "mid:" + mid);
		if (mid == (id)) {

			Log.e("vid after", "id:" + id);
			Log.e("mid after", "mid:" + mid);
			flag = false;
		}
		cursor.close();
		return flag;

	}

	/**
	 * 查询收藏课程
	 *
	 * @param deName
	 * @param id
	 * @param userid
	 * @return true 不存在 false存在
	 */
	public boolean selectIsEx2(String deName, int id, String userid) {
		// Same lookup and inverted result as selectIsEx, used for favourites; only the log lines
		// differ.
		SQLiteDatabase db = getReadableDatabase();
		boolean flag = true;
		int mid;
		Cursor cursor = db.rawQuery("SELECT * FROM " + deName
				+ " where rid= ? and userid=?",
				new String[] { String.valueOf(id), String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return flag;
		}
		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			cursor.close();
			return flag;
		}
		mid = cursor.getInt(cursor.getColumnIndex("rid"));
		Log.e("id", "id:" + id);
		Log.e("mid:", "mid:" + mid);
		if (mid == (id)) {
			flag = false;
		}
		cursor.close();
		return flag;

	}

	/**
	 * 收藏课程
	 *
	 * @param rid
	 * @param title
	 * @param classtime
	 * @param hots
	 * @param true_price
	 * @param teachername
	 * @param url
	 */
	public void insterCollect(String dbName, int rid, String title, int length,
			String classtime, String hots, String teachername, int true_price,
			String url, String userid, int isClass) {
		// Inserts a favourite row into the given table without checking for an existing one; the
		// isClass argument goes into the lower-case isclass column that favorite_class declares.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("rid", rid);
		cValues.put("title", title);
		cValues.put("length", length);
		cValues.put("classtime", classtime);
		cValues.put("hots", hots);
		cValues.put("teachername", teachername);
		cValues.put("true_price", true_price);
		cValues.put("url", url);
		cValues.put("userid", userid);
		cValues.put("isclass", isClass);
		db.insert(dbName, null, cValues);
		Log.e("收藏课程----222", "values:" + cValues);
	}

	/**
	 * 批量删除收藏
	 *
	 * @param dbName
	 * @param list
	 * @param userid
	 */
	public void deleteCollectClassId(String dbName, List<String> list,
			String userid) {
		// A null or empty list does nothing. Each id is parsed with Integer.parseInt, so a
		// non-numeric id throws and stops the loop with the earlier deletions already done.
		if (list == null || list.isEmpty()) {
			return;
		}
		for (String id : list) {
			deleteCollect(dbName, Integer.parseInt(id), userid);
		}
	}

	/**
	 * 删除收藏
	 *
	 * @param rid
	 * @param userid
	 */
	public void deleteCollect(String dbname, int rid, String userid) {
		// Deletes every row in the given table with this rid for this user.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(dbname, "rid=? and userid=?",
				new String[] { String.valueOf(rid), String.valueOf(userid) });
	}

	/**
	 * 获取数据库里面信息
	 *
	 * @return
	 */
	public ArrayList<ShopClassView> getCollectList(String dbName, String userid) {
		// Maps the user's favourite rows into ShopClassView through setters; length is stored but
		// not read here. Returns null when the user has none.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + dbName
				+ " where  userid=?", new String[] { String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		ShopClassView mZero = null;
		ArrayList<ShopClassView> mList = new ArrayList<ShopClassView>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			mZero = new ShopClassView();
			int rid = cursor.getInt(cursor.getColumnIndex("rid"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String classtime = cursor.getString(cursor
					.getColumnIndex("classtime"));
			String hots = cursor.getString(cursor.getColumnIndex("hots"));
			String teachername = cursor.getString(cursor
					.getColumnIndex("teachername"));
			int true_price = cursor
					.getInt(cursor.getColumnIndex("true_price"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			int isClass = cursor.getInt(cursor.getColumnIndex("isclass"));

			mZero.setId(rid);
			mZero.setTitle(title);
			mZero.setTimeLength(classtime);
			mZero.setRenqi(hots);
			mZero.setTeacherDesc(teachername);
			mZero.setPrice(String.valueOf(true_price));
			mZero.setUrl(url);
			mZero.setIsClass(isClass);

			mList.add(mZero);
			cursor.moveToNext();
		}
		cursor.close();
		return mList;
	}

	/**
	 * 保存当前播放的位置信息
	 *
	 * @param videoId
	 *            视频id
	 * @param position
	 *            位置信息
	 */
	public void addOrUpdatePosition(String videoId, int position) {
		// Keyed by videoId: one row per video, whose position is replaced on each call.
		String[] selectionArgs = { String.valueOf(videoId) };
		SQLiteDatabase db = getReadableDatabase();
		boolean isNew = true;
		Cursor c = db.rawQuery("SELECT * FROM video_position WHERE videoId=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();
		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("position", position);
			Log.e("position", "位置数据库更" + position);
			db.update(TABLE_VIDEO_POSITION, cValues, "videoId=?",
					selectionArgs);
		} else {
			ContentValues cValues = new ContentValues();
			Log.e("position", "位置数据库插入" + position);
			cValues.put("videoId", videoId);
			cValues.put("position", position);
			db.insert(TABLE_VIDEO_POSITION, null, cValues);
		}

	}

	/**
	 * 登录账号时，保存账号和用户id
	 *
	 * @param username
	 * @param userid
	 */
	public void addOrUpdateUser(String username, String userid) {
		// Keyed by username: logging in again with the same name replaces its stored userid
		// instead of adding a row.
		String[] selectionArgs = { String.valueOf(username) };
		SQLiteDatabase db = getReadableDatabase();
		boolean isNew = true;
		Cursor c = db.rawQuery("SELECT * FROM user WHERE username=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();
		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("userid", userid);
			db.update("user", cValues, "username=?", selectionArgs);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("username", username);
			cValues.put("userid", userid);
			db.insert("user", null, cValues);
		}

	}

	/**
	 * No row yields null, since moveToFirst on an empty cursor leaves isAfterLast true; with
	 * several users the last row read wins.
	 */
	public User getUser() {
		SQLiteDatabase db = getReadableDatabase();
		User user = null;
		Cursor c = db.rawQuery("select * from user", null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			user = new User();
			user.setUseridString(c.getString(c.getColumnIndex("userid")));
			user.setUsernameString(c.getString(c.getColumnIndex("username")));
			c.moveToNext();
		}
		c.close();
		return user;
	}

	/**
	 * 返回当前的视频播放位置
	 *
	 * @param videoId
	 * @return
	 */
	public int getVideoPostion(String videoId) {
		// Returns 0 when no position is stored, so playback for an unknown video starts from the
		// beginning.
		SQLiteDatabase db = getReadableDatabase();

		String[] selectionArgs = { videoId };
		Cursor c = db.rawQuery("SELECT * FROM video_position WHERE videoId = ?",
				selectionArgs);
		int position = 0;
		if (c == null || c.getCount() == 0) {
			c.close();
			return position;
		}

		c.moveToFirst();
		while (!c.isAfterLast()) {
			position = c.getInt(c.getColumnIndex("position"));
			c.moveToNext();
		}
		c.close();
		return position;
	}

	/**
	 * 存储视频的最近观看时间表
	 *
	 * @param classId
	 *            课程id
	 */
	public void addOrUpdateLearnHistory(int classId, String title) {
		// One row per classId. A repeat visit only replaces lastLearnDate with today's date
		// formatted as yyyy-MM-dd, for example 2 calls on the same day leave a single row with
		// that day's date, and the stored title stays the one from the first insert.
		String[] selectionArgs = { String.valueOf(classId) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;
		Cursor c = db.rawQuery(
				"SELECT * FROM class_learn_history WHERE classId=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			SimpleDateFormat smf=new SimpleDateFormat("yyyy-MM-dd");
			Date today=new Date();
			cValues.put("lastLearnDate", smf.format(today));
			Log.e("时间样式","----1-----"+smf.format(today));
			db.update(TABLE_LEARN_HISTORY, cValues,
					"classId=" + classId, null);
		} else {
			ContentValues cValues = new ContentValues();
			SimpleDateFormat smf=new SimpleDateFormat("yyyy-MM-dd");
			Date today=new Date();
			cValues.put("classId", classId);
			cValues.put("lastLearnDate", smf.format(today));
			cValues.put("title", title);
			Log.e("时间样式","---2------"+smf.format(today));
			db.insert(TABLE_LEARN_HISTORY, null, cValues);
		}

	}

	/**
	 * 获取所有的课程观看历史
	 *
	 * @return
	 */
	public List<ClassLearnHistory> getHistory() {
		// Reads every history row and parses lastLearnDate with the yyyy-MM-dd pattern into a Date
		// at local midnight. A parse error is logged and leaves that entry's date unset, while any
		// other exception makes the whole method return null. No rows gives null rather than an
		// empty list.
		SQLiteDatabase db = getReadableDatabase();
		List<ClassLearnHistory> historyList = null;
		try {
			Cursor c = db.query(TABLE_LEARN_HISTORY, null, null, null, null,
					null, null);
			if (c == null || c.getCount() == 0) {
				c.close();
				return historyList;
			}
			if (c.moveToFirst()) {
				historyList = new ArrayList<ClassLearnHistory>();

				c.moveToFirst();
				while (!c.isAfterLast()) {
					int classId = c.getInt(c.getColumnIndex("classId"));
					String title = c.getString(c.getColumnIndex("title"));
					String strDate = c.getString(c
							.getColumnIndex("lastLearnDate"));
					ClassLearnHistory one = new ClassLearnHistory();
					one.setClassId(classId);
					one.setTitle(title);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// 字符串到Date的解析
						Date date = sdf.parse(strDate);

						one.setLastLearnDate(date);
					} catch (ParseException e) {
						Log.e(TAG, e.getMessage());
					}

					historyList.add(one);
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return historyList;
	}

	/**
	 * 获取指定课时的学习历史的播放课程的信息
	 *
	 * @param lessonId
	 * @return
	 */
	public MyClassDetail getLessonHistory(int lessonId) {
		// Finds the lesson row by lessonId and returns null when none exists; with several matches
		// the last row is used.
		SQLiteDatabase db = getReadableDatabase();
		String[] selectionArgs = { String.valueOf(lessonId) };
		Cursor c = db.rawQuery(
				"SELECT * FROM lesson_learn_history WHERE lessonId = ?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		MyClassDetail detail = null;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String detailTitle = c.getString(c.getColumnIndex("title"));
			String playURL = c.getString(c.getColumnIndex("playurl"));
			int classId = c.getInt(c.getColumnIndex("classId"));

			detail = new MyClassDetail();
			detail.setClassId(classId);
			detail.setLessonId(lessonId);
			detail.setFileURL(playURL);
			detail.setLessonTitle(detailTitle);

			c.moveToNext();
		}
		c.close();

		return detail;
	}

	/**
	 * 记录当前课程的观看历史信息
	 *
	 * @param detail
	 * @param classId
	 */
	public void addOrUpdateLessonHistory(MyClassDetail detail, int classId) {
		// Keyed by classId, so each class keeps one row with its most recently played lesson.
		// Because the lessonId is overwritten, getLessonHistory finds only the latest lesson of
		// each class.
		String[] selectionArgs = { String.valueOf(classId) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;
		Cursor c = db.rawQuery(
				"SELECT * FROM lesson_learn_history WHERE classId=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("lessonId", detail.getLessonId());
			cValues.put("title", detail.getLessonTitle());
			cValues.put("playurl", detail.getFileURL());

			db.update(TABLE_LESSON_HISTORY, cValues, "classId=" + classId,
					null);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("classId", classId);
			cValues.put("lessonId", detail.getLessonId());
			cValues.put("title", detail.getLessonTitle());

			cValues.put("playurl", detail.getFileURL());
			db.insert(TABLE_LESSON_HISTORY, null, cValues);
		}
	}

	/**
	 * 记录学习中心我的学习的信息
	 *
	 * @param mobile
	 * @param classId
	 */
	public void addOrUpdateLHisMobile(ClassLearnMobile mobile, int classId) {
		// Keyed by classId; an update replaces progress, title and image URL but keeps the categry
		// from the first insert.
		String[] selectionArgs = { String.valueOf(classId) };
		SQLiteDatabase db = getReadableDatabase();

		boolean isNew = true;
		Cursor c = db.rawQuery("SELECT * FROM class_record WHERE classId=?",
				selectionArgs);
		if (c.getCount() != 0) {
			isNew = false;
		}
		c.close();

		if (!isNew) {
			ContentValues cValues = new ContentValues();
			cValues.put("progress", mobile.getLearning());

			cValues.put("title", mobile.getTitleString());
			cValues.put("imagUrl", mobile.getImagString());
			Log.e("---", "here:修改");
			db.update("class_record", cValues, "classId=" + classId, null);
		} else {
			ContentValues cValues = new ContentValues();
			Log.e("---", "here:插入");
			cValues.put("classId", classId);
			cValues.put("progress", mobile.getLearning());
			cValues.put("title", mobile.getTitleString());
			cValues.put("imagUrl", mobile.getImagString());
			cValues.put("categry", mobile.getCategry());
			db.insert("class_record", null, cValues);
		}
		c.close();
	}

	/**
	 * 获取用户在学习中心观看的信息
	 *
	 * @param classID
	 * @return
	 */
	public ClassLearnMobile getLessonHistoryMobile(int classID) {
		// Returns null when the class has no learning-center entry; otherwise the last matching
		// row's title, image URL, progress and categry.
		SQLiteDatabase db = getReadableDatabase();
		String[] selectionArgs = { String.valueOf(classID) };
		Cursor c = db.rawQuery("SELECT * FROM class_record WHERE classId = ?",
				selectionArgs);
		if (c == null || c.getCount() == 0) {
			c.close();
			return null;
		}
		ClassLearnMobile mobile = null;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String title = c.getString(c.getColumnIndex("title"));
			String imagString = c.getString(c.getColumnIndex("imagUrl"));
			String Learning = c.getString(c.getColumnIndex("progress"));
			mobile = new ClassLearnMobile();
			mobile.setClassId(classID);
			mobile.setImagString(imagString);
			mobile.setLearning(Learning);
			mobile.setTitleString(title);
			mobile.setCategry(c.getInt(c.getColumnIndex("categry")));

			c.moveToNext();
		}
		c.close();
		return mobile;
	}

	/**
	 * 删除学习中心最近的观看记录之父项目
	 *
	 * @param datetime
	 */
	public void deleteRecordParent(String datetime) {
		// Loads the full history through getHistory and deletes, by title, each entry whose
		// last-learn date equals the given value. Deleting by title removes every history row with
		// that title, not only the matched one.
		SQLiteDatabase db = getReadableDatabase();
		List<ClassLearnHistory> list = getHistory();
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.get(i).getLastLearnDate().equals(datetime)) {
				String title = list.get(i).getTitle();
				db.delete(TABLE_LEARN_HISTORY, "title=?",
						new String[] { String.valueOf(title) });
			}

		}

	}

	/**
	 * 删除学习中心最近的观看记录之子项目
	 *
	 * @param title
	 */
	public void deleteRecordSon(String title) {
		// Deletes every learning-center entry with this title.
		SQLiteDatabase db = getReadableDatabase();
		db.delete("class_record", "title=?",
				new String[] { String.valueOf(title) });
	}

	/**
	 * 删除视频播放位置
	 *
	 * @param vid
	 */
	public void deleteVideoPosition(String vid) {
		// Removes the saved position, so getVideoPostion then returns 0 for this video.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_VIDEO_POSITION, "videoId=?",
				new String[] { String.valueOf(vid) });

	}

	/**
	 * 删除所有缓存数据
	 */
	public void deleteAllTables() {
		// Clears recent-learning rows, lesson history and playback positions for all users;
		// offline, cart, favourite and verification data stay.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_LEARN_HISTORY, null, null); // 最近学习表
		db.delete(TABLE_LESSON_HISTORY, null, null); // 课程学习记录
		db.delete(TABLE_VIDEO_POSITION, null, null);

	}

	/**
	 * 删除缓存数据，同时删除离线视频的数据
	 */
	public void deleteAllTablesAndOfflineClass(String userid) {
		// Clears the same three tables for everyone, and offline download rows only for the given
		// user.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_LEARN_HISTORY, null, null); // 最近学习表
		db.delete(TABLE_LESSON_HISTORY, null, null); // 课程学习记录
		db.delete(TABLE_VIDEO_POSITION, null, null);
		db.delete(TABLE_OFF_LINE_CLASS_NEW, "userid=?",
				new String[] { String.valueOf(userid) });// 视频离线表
	}

	/**
	 * 删除离线视频表中的数据
	 */
	public void delectVideoTable() {
		// Deletes every user's offline rows and then closes the database; SQLiteOpenHelper opens
		// it again on the next getReadableDatabase call.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_OFF_LINE_CLASS_NEW, null, null);
		db.close();
	}

	/**
	 * 获取线程信息
	 *
	 * @param path
	 * @return
	 */
	public Map<Integer, Integer> getData(String path) {
		// Returns a map of thread id to downloaded length for one download path, empty when
		// nothing is stored. Indexes 0 and 1 follow the column order in the SELECT.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select threadid, downlength from filedownlog where downpath=?",
						new String[] { path });
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		while (cursor.moveToNext()) {
			// If the same thread id appears in several rows, put overwrites, so the row read last
			// wins.
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		return data;
	}

	/**
	 * 保存下载信息
	 *
	 * @param path
	 * @param map
	 */
	public void save(String path, Map<Integer, Integer> map) {
		// All inserts for the map run in one transaction: setTransactionSuccessful is reached only
		// after the loop finishes, so an exception makes endTransaction roll back every row of
		// this call.
		SQLiteDatabase db = this.getReadableDatabase();
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				db.execSQL(
						"insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
						new Object[] { path, entry.getKey(), entry.getValue() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 修改线程
	 *
	 * @param path
	 * @param threadId
	 * @param pos
	 */
	public void update(String path, int threadId, int pos) {
		// Overwrites the stored length of one thread for this path; a pair not written by save
		// matches no row and nothing changes.
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(
				"update filedownlog set downlength=? where downpath=? and threadid=?",
				new Object[] { pos, path, threadId });
	}

	/**
	 * 删除线程
	 *
	 * @param path
	 */
	public void delete(String path) {
		// Removes all thread rows for the path, so getData returns an empty map for it afterwards.
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("delete from filedownlog where downpath=?",
				new Object[] { path });
	}

}
