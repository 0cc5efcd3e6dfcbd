/*
 * Holds app-wide constants: storage paths built from the external and data directories when the
 * class loads, integer result codes that loaders and screens exchange, preference file names,
 * cipher transformation strings, identifier strings and time limits. Groups reuse small numbers,
 * so one value can mean different things in different groups, and a receiver should only compare
 * codes from the group its sender uses. The unnumbered expiry constant multiplies out to
 * 30*24*60*60*1000 = 2,592,000,000 ms, larger than the int maximum of 2,147,483,647, so the long
 * literal at the end keeps the last multiplication in long arithmetic. The share session limit of
 * 7,603,200 seconds is 88 days.
 */
package com.ht.exam.common;

import android.os.Environment;

public class Constant {

    private static Constant instance;

    /**
     * Evaluated once when the class loads; if external storage is at /sdcard this gives
     * /sdcard/htexam/, and the trailing slash lets the cache paths below append to it directly.
     */
    public static final String HT_HOME_PATH = Environment
	    .getExternalStorageDirectory().getPath()
	    + "/htexam/";
    /**
     * CACHE_PATH ends in a slash for building child paths, while CACHE_FILE names the same
     * directory without one; with the example above they are /sdcard/htexam/cache/ and
     * /sdcard/htexam/cache.
     */
    public static final String CACHE_PATH = HT_HOME_PATH + "cache/";
    public static final String CACHE_FILE = HT_HOME_PATH + "cache";

    /**
     * On a device whose data directory is /data this yields /data/data/com.ht.exam/newsCache,
     * since the returned path is placed after the literal /data prefix.
     */
    public static final String LIST_FILENAME = "/data"
	    + Environment.getDataDirectory().getAbsolutePath()
	    + "/com.ht.exam/newsCache";
    /**
     * Both collection fields are not final, so they act as shared mutable state that any class can
     * change while the app runs.
     */
    public static int COLLECTION_ZIXINNUM = 0;
    public static int COLLECTION_MSG = 0x333;

    /**
     * These filter codes run consecutively from 0xdd to 0xe2, with ALL_ADAPTER next at 0xe3, so
     * each value is distinct within this group.
     */
    public static final int ONE_PRICE = 0xdd;
    public static final int TWO_TEACHER = 0xde;
    public static final int TWO_GONGWUYUAN = 0xdf;
    public static final int TWO_SHIYEDANWEI = 0xe0;
    public static final int THREE_YEAR = 0xe1;

    public static final int FOUR_PROVINCE = 0xe2;
    public static final int ALL_ADAPTER = 0xe3;

    public static final int GET_NEW_IMAGE = 1;
    /**
     * Shop codes overlap other groups: SHOP_SHAIXUAN_OK and GET_SHOP_LOGO are both 0x0b, and
     * SHOP_SHAIXUAN_MORE_OK, COMMIN_JIANGYI and GET_SHOP_FALL are all 0x0c, so a handler cannot
     * tell them apart by value alone.
     */
    public static final int SHOP_SHAIXUAN_OK = 0x0b;
    public static final int SHOP_SHAIXUAN_MORE_OK = 0x0c;
    public static final int SHOP_CLASS_OK = 0x01;
    public static final int SHOP_CLASS_NO = 0x02;
    public static final int SHOP_CLASS_NO_DATA = 0x03;
    public static final int SHOP_CLASS_LIST_OK = 0xca0;
    public static final int SHOP_Hot_Video = 3333;

    public static final int SHOP_CLASS_MORE_OK = 0x07;
    public static final int SHOP_CLASS_MORE_NO = 0x08;

    /**
     * SHOP_COURSE_DETAILS_NO shares 0x02 with SHOP_CLASS_NO, and SHOP_COURSE_DETAILS_NO_DATA
     * shares 0x03 with SHOP_CLASS_NO_DATA, so these outcomes are identical as numbers.
     */
    public static final int SHOP_COURSE_DETAILS_NO = 0x02;
    public static final int SHOP_COURSE_DETAILS_OK = 0x3d3e;

    public static final int SHOP_COURSE_DETAILS_NO_DATA = 0x03;
    public static final int SHOP_TEACHER = 0x04;
    public static final int SHOP_YEAR = 0x05;
    public static final int SHOP_TUIJIAN = 0xe7;

    public static final int SHOP_PROVINCE = 0x06;
    public static final int COMMIN_JIANGYI = 0x0c;
    public static final int SEND_JIANGYI_DOWNIMAGE = 0x0d;
    public static final int SEND_JIANGYI_LOOKIMAGE = 0x0e;

    /**
     * Within this block GET_ZERO_RECORD_OK and GET_GONGKAO_MORE_LIST_MORE_INFO are both 0x11, and
     * GET_ZERO_RECORD_FAIL and GET_ZEROLESSON_LIST_INFO_MORE are both 0x12.
     */
    public static final int GET_SHOP_LOGO = 0x0b;
    public static final int GET_SHOP_FALL = 0x0c;
    public static final int GET_ZEROLESSON_FILTER_FAIL_INFO = 0x0d;
    public static final int GET_ZEROLESSON_FILTER_INFO = 0x0a;
    public static final int GET_TEACHER_NO = 0x0e;
    public static final int GET_LIST_NO = 0x0f;
    public static final int GET_ZERO_RECORD_OK = 0x11;
    public static final int GET_ZERO_RECORD_FAIL = 0x12;
    public static final int HOT_ZHAOKAO_LIST_MORE_INFO = 0x05;
    public static final int GET_ZEROLESSON_LIST_INFO_MORE = 0x12;
    public static final int GET_ZEROLESSON_LIST_INFO_NULL = 0x15;
    public static final int GET_GONGKAO_MORE_LIST_MORE_INFO = 0x11;
    public static final int GET_HTTV_MORE_LIST_MORE_INFO = 0x10;

    public static final int HOT_ZHAOKAO_LIST_INFO = 0x04;
    /**
     * GET_FAL is the only negative list-loading code, so it cannot collide with any of the
     * positive codes around it.
     */
    public static final int GET_FAL = -1;
    public static final int GET_NO = 0x02;
    /**
     * HOT_ZHAOKAO_LIST_INFO, GET_ZHUANGE_LIST_INFO and GET_ZEROLESSON_LIST_INFO all equal 4, and
     * HOT_ZHAOKAO_LIST_MORE_INFO, GET_ZHUANGE_LIST_MORE_INFO and GET_GONGKAO_LIST_INFO all equal
     * 5.
     */
    public static final int GET_ZHUANGE_LIST_INFO = 0x04;

    public static final int GET_ZHUANGE_LIST_MORE_INFO = 0x05;

    public static final int GET_GONGKAO_LIST_INFO = 0x05;
    public static final int GET_GONGKAO_MORE_LIST_INFO = 0x06;
    public static final int GET_ZEROLESSON_LIST_INFO = 4;
    public static final int GET_MESSAGE_INFO = 0x28;
    public static final int GET_MESSAGE_MORE_INFO = 0x29;
    public static final int GET_HTTV_INFO = 2;
    public static final int GET_ADVERT_INFO = 1;
    public static final int GET_HTTV_MORE_LIST_INFO = 3;
    public static final int GET_FREELINE_PLAY_LIST_INFO = 6;
    public static final int GET_FREELINE_PLAY_LIST_NO_INFO = 7;
    public static final int GET_FREELIVE_INFO = 8;
    public static final int GET_FREELIVE_FAIL_INFO = 9;
    /**
     * The free-exam codes take the consecutive values 0x1e, 0x1f and 0x20.
     */
    public static final int GET_FREEZHAOKAO_LIST_INFO = 0x1e;
    public static final int GET_FREEZHAOKAO_LIST_MORE_INFO = 0x1f;
    public static final int GET_FREEZHAOKAO_DETAIL_INFO = 0x20;

    /**
     * 8 * 1024 = 8192 bytes; FileHelper.toFile allocates one buffer of this size per call and
     * copies the download through it in chunks of at most that many bytes.
     */
    public static final int FILE_READ_BUFFER = 1024 * 8;
    /**
     * These strings only work as identifiers if every sender and receiver uses exactly the same
     * text, so they should be referenced through these constants.
     */
    public static final String OFFLINE_START = "com.ht.exam.service.OffLineVideoService";

    public static final String OFFLINE_REFRESH = "com.ht.service.offlinerefresh";
    public static final String OFFLINE_REFRESH_INSTER_DD = "com.ht.service.offlinerefreshInsterDD";

    public static final String OFFLINE_SUCCESS = "com.ht.service.offlinesuccess";

    /**
     * 收藏删除操作
     */
    public static final int CART_COLLECT = 1;

    /**
     * The cart and video action pairs use the same values, 1 and 2, and the check and video state
     * pairs both use 3 and 4.
     */
    public static final int CART_DELETE = 2;

    public static final int SHIPIN_COLLECT = 1;

    public static final int SHIPIN_DELETE = 2;

    public static final int CKECK_TRUE = 3;

    public static final int CKECK_FALSE = 4;

    public static final int SHIPIN_TRUE = 3;

    public static final int SHIPIN_FALSE = 4;

    /**
     * Teacher and player codes share numbers with neighbours: TEACHER_ZHICHENG and BOFANG_VIDEO_1
     * are 5, TEACHER_JINGLI and FREE_PLAYER are 7, and TEACHER_SHANGCHANG and COMMON_TOP_PLAY are
     * 10.
     */
    public static final int TEACHER_IMAGE = 1;

    public static final int TEACHER_PLAYER = 2;
    public static final int BOFANG_VIDEO_1 = 5;
    public static final int COMMONPLAY = 6;
    public static final int FREE_PLAYER = 7;

    public static final int TEACHER_JIANJIE = 4;

    public static final int TEACHER_ZHICHENG = 5;

    public static final int TEACHER_JINGLI = 7;

    public static final int TEACHER_SHANGCHANG = 10;
    public static final int COMMON_TOP_PLAY = 10;
    public static final int FUCK_LY = 0x541;
    public static final int MAX_BOFANG_NUM = 15;

    public static final int COMMON_VIDEO_OK = 1;
    public static final int COMMON_ZERO_PLAYER = 3;
    public static final int COMMON_VIDEO_NO = 2;
    public static final int FREE_IMAGE = 4;
    public static final int FREE_TOP_PLAY = 8;

    public static final int COLLECTION_SHIPIN_OK = 1;
    public static final int COMMON_JIANGYI_OK = 1;
    public static final int COMMON_JIANGYI_NO = 2;
    public static final int COMMON_DETAILS_OK = 1;
    public static final int COMMON_DETAILS_NO = 2;
    public static final int COMMON_DETAILS_NULL = 3;
    public static final int TEACHER_ZUOYOUMING = 0x8e;

    /**
     * Teacher result groups follow one pattern: 1 for success, 2 for failure, 3 for no data, and 4
     * to 6 for the matching load-more outcomes, so the same small numbers repeat across every
     * group.
     */
    public static final int TEACHER_JIANJIE_OK = 1;

    public static final int TEACHER_JIANJIE_NO = 2;

    public static final int TEACHER_JIANJIE_NO_DATA = 3;

    public static final int TEACHER_CLASS_OK = 1;

    public static final int TEACHER_CLASS_NO = 2;

    public static final int TEACHER_CLASS_NO_DATA = 3;

    public static final int TEACHER_CLASS_MORE_OK = 4;

    public static final int TEACHER_CLASS_MORE_NO = 5;

    public static final int TEACHER_CLASS_MORE_NO_DATA = 6;

    public static final int TEACHER_XIANGGUAN_OK = 1;

    public static final int TEACHER_XIANGGUAN_NO = 2;

    public static final int TEACHER_XIANGGUAN_NO_DATA = 3;

    public static final int TEACHER_XIANGGUAN_MORE_OK = 4;

    public static final int TEACHER_HEAR_OK = 1;

    public static final int TEACHER_HEAR_NO = 2;

    /**
     * HTTV_VIDEO_OK and HTTV_DETAIL_VIDEO_OK are both 18; the detail codes run from 16 to 19.
     */
    public static final int HTTV_VIDEO_OK = 18;

    public static final int HTTV_DETAIL_OK = 16;

    public static final int HTTV_DETAIL_NO = 17;

    public static final int HTTV_DETAIL_VIDEO_OK = 18;

    public static final int HTTV_DETAIL_VIDEO_NO = 19;

    /**
     * The leading zero makes 07 an octal literal; it still equals 7, but a value written as 08
     * would not compile.
     */
    public static final int ZTK_QUESTIONNUM = 07;

    public static final int ZTK_Data_OK = 0x02d4;

    public static final int ZTK_Data_NO = 0x02d5;

    public static final int ZTK_NET_NO = 0x02d6;

    /**
     * 60 * 10 = 600 seconds, which is ten minutes.
     */
    public static final long NET_CACHE_SECONDS = 60 * 10;// 缓存时间

    public static final int MYORDER_PAY_OK = 1;

    public static final int MYORDER_PAY_NO = 2;

    /**
     * The GET_INF codes fill 0x0227 to 0x0232 without gaps; GET_INF_FORUM holds the lowest value
     * although it is declared second.
     */
    public static final int GET_INF_COURSEP = 0x0228;

    public static final int GET_INF_FORUM = 0x0227;

    public static final int GET_INF_TEACHERGEILI = 0x0229;

    public static final int GET_INF_YIJIANZHUCE = 0x022a;

    public static final int GET_INF_DATAZILIAO = 0x022b;

    public static final int GET_INF_CSDIFANGINFO = 0x022c;

    public static final int GET_INF_GAOKAOSHAIINFO = 0x022d;

    public static final int GET_INF_ZILIAOSHAIXUANINFO = 0x022e;

    public static final int GET_INF_SYDW_DONGTAI = 0x022f;

    public static final int GET_INF_SYDW_AUDION = 0x0230;

    public static final int GET_INF_SYDW_HAOKE = 0x0231;

    public static final int GET_INF_SYDW_MAJOR = 0x0232;
    // 收藏比对换积分操作

    public static final int SHOP_BEIDUIHUAN1 = 0x231;

    /**
     * SHOP_BEIDUIHUAN1 and this code hold 0x231 and 0x232, the same values as GET_INF_SYDW_HAOKE
     * and GET_INF_SYDW_MAJOR; SHOP_BEIDUIHUAN3 at 0x233 repeats no other code here.
     */
    public static final int SHOP_BEIDUIHUAN2 = 0x232;

    public static final int SHOP_BEIDUIHUAN3 = 0x233;

    /**
     * The finish codes run 0x6f, 0x70, 0x71, 0x72, with FINISH_NO placed between FINISH_OK and
     * FINISH_OK_class.
     */
    public static final int FINISH_OK = 0x6f;

    public static final int FINISH_OK_class = 0x71;

    public static final int FINISH_OK_exam = 0x72;

    public static final int FINISH_NO = 0x70;

    public static final int SAVE_PERSONAL = 1021;

    /**
     * The points codes run consecutively from 7 to 10, while the month-card codes use 20, 22 and
     * 40.
     */
    public static final int SHOP_JIFEN = 7;

    public static final int SHOP_JIFEN_DUIHUAN = 8;

    public static final int SHOP_JIFEN_DUIHUAN_1 = 9;

    public static final int SHOP_JIFEN_JIHUO = 10;

    public static final int SHOP_MONTH_CARD_NO = 20;

    public static final int SHOP_MONTH_CARD_OK = 40;

    public static final int SHOP_MONTH_NO_DATA = 22;

    // 我要收藏
    public static final int QUXIAOSHOUCAN = 0x1811; // 取消收藏
    public static final int AGAINSHOUCAN = 0x1812; // 继续收藏

    /**
     * Text-size levels run from 0 to 4, smallest to largest, so a level can be moved one step by
     * adding or subtracting 1 and must stay within that range.
     */
    public static final int WEBVIEW_TEXTSIZE_SMALLEST = 0;
    public static final int WEBVIEW_TEXTSIZE_SMALLER = 1;
    public static final int WEBVIEW_TEXTSIZE_NOMORL = 2;
    public static final int WEBVIEW_TEXTSIZE_LARGER = 3;
    public static final int WEBVIEW_TEXTSIZE_LARGEREST = 4;
    public static final int JIAHAO = 0x237; // 显示错题加号

    /** 有约定义SHARED_PREFERENCES名称 */
    public static final String SHARED_PREFERENCES_SHARE = "ht_sp_share";

    /** 有分享本地数据key */
    public static final String SHARED_PREFERENCES_FILECACHE = "ht_sp_file";

    /** 分享投票数据 */
    public static final String SHARED_PREFERENCES_SHARE_DATA = "ht_sp_share_data";

    /** 品类缓存数据 */
    public static final String SHARED_PREFERENCES_CATEGORY_DATA = "ht_sp_category_data";

    /** 科目缓存数据 */
    public static final String SHARED_PREFERENCES_KEMU_DATA = "ht_sp_kemu_data";

    /** 地区选择缓存数据 */
    public static final String SHARED_PREFERENCES_DIQU_DATA = "ht_sp_diqu_data";

    /** 推送服务注册成功后，保存用户对应 用户名和userid */
    public static final String SHARED_USERNAME_USERID_DATA = "ht_sp_username_id_data";

    /** 缓存更新title数据 */
    public static final String SHARED_PREFERENCES_UPDATA_TITLEDATA = "ht_sp_updata_titledata";
    /** AES加密算法 */
    public static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    /** RSA加密算法 */
    public static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /** 编码格式 */
    public static final String CHAR_ENCODING = "UTF-8";

    /**
     * The two course-type strings differ only in their last segment, so comparisons must use the
     * full text.
     */
    public static final String PUTONG = "com.ht.exam.constant.shop_putong";// 普通课操作
    public static final String TAOCAN = "com.ht.exam.constant.shop_taocan";// 套餐课操作

    /**
     * 分享到微信的app id
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    /** 微信的appScreat配置信息 */
    public static final String WX_APPSCREAT = "YOUR_WX_APP_SECRET";

    /** 缓存过期时间 */
    public static final long EXPIRATION_TIME = 30 * 24 * 60 * 60 * 1000l;
    /** 分享 session 缓存 */
    public static final long SHARE_SESSION_SECONDS = 7603200l;

    /** 环信需要添加的相关内容 */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /** 0元课时间对比结果 **/
    public static final int YUEKA_TIME_LATE = -1; // 过期
    /**
     * Only the expired outcome is negative; the not-bought and still-valid outcomes are 100 and
     * 101.
     */
    public static final int YUEKA_TIME_NULL = 100; // 未购买
    public static final int YUEKA_TIME_OK = 101; // 不过期

    /**
     * These status labels are not final, so any code can replace them at run time and every later
     * reader sees the new text.
     */
    public static String STATUS_REFINE = "精炼";
    public static String STATUS_STRENGTHERN = "强化";
    public static String STATUS_TRAINING = "训练";
    /**
     * 状态栏小数点判断变量
     */
    protected static final String TRAINING_STATUS_POINT = null;

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";// extend控制类型，是否是语音通话
    /**
     * 同步或异步添加和解除推送绑定
     */
    public static final int UNBIND_MESSAGE = -90010;
    /**
     * BIND_MESSAGE and UNBIND_MESSAGE are exact negatives of each other, 90010 and -90010.
     */
    public static final int BIND_MESSAGE = 90010;
}
