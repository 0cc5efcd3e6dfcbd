package com.ht.exam.common;

/**
 * Fields come in two kinds. Those made only of string literals are compile-time constants that
 * javac copies into every class that reads them, so changing one means recompiling those callers.
 * Those joined with the non-final host fields are computed when this class is initialized and are
 * read from here at run time.
 */
public class IConstants {


    /**
     * Whole literal with no host field, so pointing the host fields at another server does not
     * move it; the same holds for the next few download addresses and the four question-service
     * addresses.
     */
    public static final String APPLY_RECOMMAND = "http://app.studyhub.example/download/Android/appcomend.txt";


    /**
     * The two literals joined by + still fold into one compile-time constant. Its text equals
     * SHOP_NEW_MOTNTH_CARD, but it is not built from the host field, so editing only one of the
     * two lets them point at different places.
     */
    public final static String BAOYUEKA_INTERFACE = "http://v.learnsite.example/api/ccmobilev2/Public/videoStore/" +
            "monthCard.php?p=";

    /**
     * Ends in "/", so callers append a relative page or file name.
     */
    public final static String ZHUANTIKU_DOWNLOAD_INTERFACE = "http://app.studyhub.example/download/wap_jieshao/ztk/";

    // Download from Server
    public static final String ZHUANWENKU_DOWNLOAD = "http://app.studyhub.example/download/zhuanwenku.apk";


    // BASE_URL
    static String ifOnLine = "v.learnsite.example";
    static String ifOffLine = "v.learnsite.example";

    /**
     * The four question-service addresses carry no query part, so callers pass parameters some
     * other way. Their host matches LOGIN_SERVER_URL but is written out here rather than shared.
     */
    public static final String ZTKQuestion = "http://ns.learnsite.example/nsapi/question/content";
    public static final String ZTKQuestionAnalyze = "http://ns.learnsite.example/nsapi/question/analyze";
    public static final String ZTKDaysExersizePapers = "http://ns.learnsite.example/nsapi/question/point";
    public static final String ZTKKnowledgeInfo = "http://ns.learnsite.example/nsapi/access/pointmaster";
    /**
     * The login, register, verification-code and reset-password addresses end in "?param=", so
     * callers append one value right after the equals sign; most other addresses here use "p"
     * instead.
     */
    public static final String LOGIN_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/loginRegister/phonenumber_login.php?param=";
    public static final String REGISTER_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/loginRegister/phonenumber_register.php?param=";
    public static final String VERIFYCODE_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/loginRegister/get_verifycode.php?param=";
    public static final String RESETPASS_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/loginRegister/reset_password.php?param=";
    /**
     * Same text as SHOP_DAIJINJUAN_JIFEN. The two are separate fields, so editing one leaves the
     * other at the old address.
     */
    public static final String SAVE_USER_INFO = "http://" + ifOnLine + "/API/ccmobilev2/Public/account.php?p=";

    /**
     * No query string is attached, so whatever the upload sends travels outside the URL.
     */
    public static final String UPLOAD_PHOTO = "http://" + ifOnLine + "/API/ccmobilev2/Public/Upload_photo.php";


    // 获取会员的播放记录
    public static final String PLAY_RECORD = "http://" + ifOnLine + "/API/ccmobile/myCourses/lookClassRecord1.php?p=";

    /**
     * Ends in a bare "?", so the caller supplies complete key=value pairs rather than a single
     * value.
     */
    public static final String MYCLASS_BAOYUEKA_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/monthClass/monthCardinfo.php?";
    // 包月卡班级信息(正在上课的)
    public static final String MYCLASS_BAOYUEKA_COURSE_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/myMonthCardCourse.php?p=";

    /**
     * Path segments switch between "API" and "api" across these addresses. URL paths are
     * case-sensitive under the URI standard, so the casing must be kept as written.
     */
    public static final String MYCLASS_PUZICOURSE_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/myPuziCourse.php?p=";

    public static final String MYCLASS_PUTONG_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/myOrdinaryCourse.php?p=";

    public static final String CLASS_NUMS_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/myCourseCount.php?p=";

    public static final String MYCLASS_ORDER_BAOYUEKA_LIST = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/monthCard.php?p=";

    public static final String MYCLASS_BAOYUEKA_ADD_CLASS = "http://" + ifOnLine + "/api/ccmobilev2/Public/monthClass/classroom.php?p=";

    // 筛选正在上课
    public static final String MYCLASS_FILTER_BAOYUEKA_CLASS = "http://" + ifOnLine + "/API/ccmobile/myCourses/monthCardShaixuan.php?p=";


    // 版本更新的接口
    public static final String NEW_VERSION_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Android/update.php";


    /*****************************卡激活接口*******************************/
    public static final String CLASS_ACTIVITE_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/activateCard.php?p=";


    /** *****************************广告的接口*******************************/
    public static final String ADVERTAISMENT_INTERFACE = "http://" + ifOffLine + "/API/ccmobilev2/Public/ad.php?action=show&lid=1&num=5";
    /**
     * Built on ifOnLine, while the ad-display address above uses ifOffLine and carries a complete
     * fixed query, so that one is used as is. This one ends after action=click with no separator,
     * so any further parameter needs a leading "&" from the caller.
     */
    public static final String ADVERTAISMENT_COUNT_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/ad.php?action=click";

    /** *****************************0元免费购买接口*******************************/
    public static final String ZERO_ORDERBUY_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/buy_auto.php?";

    /** *****************************v点播接口*******************************/
    public static final String HTTV_INTERFACE = "http://" + ifOnLine + "/API/ccmobile/freeVideo/huatuTv.php?p=";

    public static final String HTTV_DETAIL_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/freeVideo/huatuTvDetail.php?";

    /** *****************************0元听课-介绍接口*******************************/
    public static final String ZERO_DETAIL_DESC_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/freeVideo/puziFreeDetails.php?p=";


    /** *****************************0元听课-讲义接口*******************************/
    public static final String ZERO_DETAIL_JIANGYI_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/freeVideo/puziFreeDetailsNotes.php?p=";


    /** *****************************0元听课接口*******************************/
    public static final String ZERO_DETAIL_VIDEO_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/freeVideo/puziFreeDetailsLessions.php?p=";

    public static final String ZEROLESSON_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/freeVideo/puziFree.php?p=";


    /**
     * Lives under the "ccmobile" path rather than "ccmobilev2", as PLAY_RECORD and HTTV_INTERFACE
     * do.
     */
    public static final String ZERO_RECORD_INTERFACE = "http://" + ifOnLine + "/API/ccmobile/freeVideo/puziRecord.php?p=";


    /** *****************************公开课接口*******************************/
    public static final String GONGKAO_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/freeVideo/gongKao.php?";
    /** 消息列表 {page}，回复 JSON 数组 [{title,content,time,intro,next,link}] */
    public static final String MESSAGE_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/message.php";


    /**
     * Same script as FREELINEPLAY_INTERFACE. This one ends in "?" and takes full key=value pairs,
     * while the other ends in "?p=" and takes a single value, so the two must be completed
     * differently.
     */
    public static final String FREELINEPLAYCLICK_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/freeVideo/liveFree.php?";

    /** *****************************公开课播放接口*******************************/
    public static final String FREELINEPLAY_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/freeVideo/liveFree.php?p=";


    /** **********************************金牌教师*********************************************************/
    // 金牌教师听课列表
    public static final String SHOP_TEACHER_HEAR = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/goldTeacher.php?p=";
    // 报课查询教师班级
    public static final String SHOP_TEACHER_CLASS = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/subjectTeacher.php?p=";
    // 教师课程试听
    public static final String SHOP_TEACHER_SHITING = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/teacherListen.php?p=";
    // 教师简介
    public static final String SHOP_TEACHER_JIANJIE = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/teacherDescV2.php?p=";
    // 教师相关课程
    public static final String SHOP_TEACHER_XIANGGUAN = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/teacherDetailsV2.php?p=";


    /** **********************************班级（课程大厅）筛选*********************************************************/

    //课程（班级）列表
    public static final String SHOP_CLASS = "http://" + ifOnLine + "/api/ccmobilev2/Public/Classification_Searchv3.php?p=";
    //课程课程详情页
    public static final String SHOP_COURSE_DETAILS = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/Class_Details_Buy.php?p=";
    //课程包含课程
    public static final String SHOP_BAOHAN_COURSE = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/Class_Details_Include.php?p=";
    //试听列表
    public static final String SHOP_SHITING_ORDINALY = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/Class_Details_Listen_Pt.php?p=";
    //试听
    public static final String SHOP_SHITING = "http://" + ifOnLine + "/API/ccmobile/videoStore/Class_Details_Listen.php?p=";

    /** **********************************10元商城*********************************************************/

    //10元商城列表
    public static final String TEN_PRICE_SHOP_ONE = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/puziIndex.php?do=";
    //10元商城筛选
    public static final String TEN_PRICE_SHOP_TWO = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/puziShaixuan.php?p=";

    /** **********************************新包月卡*********************************************************/
    //新包月卡
    public static final String SHOP_NEW_MOTNTH_CARD = "http://" + ifOnLine + "/api/ccmobilev2/Public/videoStore/monthCard.php?p=";
    //我的订单
    public static final String MY_ORDER_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/myOrder.php?p=";

    /** **********************************确认订单结算接口*********************************************************/

    //确认订单界面
    public static final String SHOP_CONFIRMORDER = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/shopOrderSettlement.php?p=";
    //获取个人信息
    public static final String SHOP_USERNEWS = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/order_buy_update.php?p=";
    //优惠券界面
    public static final String SHOP_DAIJINJUAN = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/GetUserVoucher.php?p=";
    //优惠券界面
    public static final String DAIJINJUAN = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/GetUserVoucher.php?p=";

    //代金券界面(获取列表)
    public static final String SHOP_DAIJINJUAN_ONE = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/GetVoucher.php?p=";

    //查询可用可兑换代金券面额接口
    public static final String SHOP_DAIJINJUAN_BEIDUIHUAN = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/VouchersExchangeNum.php";

    //兑换接口
    public static final String SHOP_DAIJINJUAN_TWO = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/VocherByIntegrate.php?p=";
    //代金券界面(激活接口)
    public static final String SHOP_DAIJINJUAN_JIHUO = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/VocherByNumber.php?p=";

    //我的积分代金券接口
    public static final String SHOP_DAIJINJUAN_THREE = "http://" + ifOnLine + "/API/ccmobilev2/Public/integral/VocherByIntegrate.php?p=";
    //我的积分接口
    public static final String SHOP_DAIJINJUAN_JIFEN = "http://" + ifOnLine + "/API/ccmobilev2/Public/account.php?p=";

    //搜索返回数据接口
    public static final String SHOP_SEARCH = "http://" + ifOnLine + "/API/ccmobilev2/Public/keyword_search.php?p=";

    //订单生成接口
    public static final String SHOP_DINGDANHAO = "http://" + ifOnLine + "/API/ccmobilev2/Android/order_buy3_4_Android.php?p=";


 /*****************************app的头部滑动图片信息*******************************/

    public final static String HOT_HEAD_IMAGE_INTERFACE = "http://" + ifOffLine + "/API/ccmobilev2/Public/headline.php?typeid=2000&page=1";


    /**
     * Identical text to FREEZHAOKAO_INTERFACE, and both are built on ifOffLine. Changing one does
     * not change the other.
     */
    public final static String HOT_NEW_LIST_INTERFACE = "http://" + ifOffLine + "/api/ccmobilev2/Public/consult.php?p=";

    public final static String FREEZHAOKAO_INTERFACE = "http://" + ifOffLine + "/api/ccmobilev2/Public/consult.php?p=";


    public final static String FREEZHAOKAO_DETAIL_INTERFACE = "http://" + ifOffLine + "/api/ccmobilev2/Public/consult_article_mobStyle_android.php?";

    /**
     * Ends in "aid=", so the caller appends a single value and the address is complete.
     */
    public final static String FREEZHAOKAO_DETAIL_SHARE_INTERFACE = "http://" + ifOffLine + "/htnews/plus/view.php?aid=";

    /**
     * The add, delete and list favourite addresses each fix the action parameter and end in "&",
     * so callers append further key=value pairs without a leading separator.
     */
    public final static String FREEZHAOKAO_DETAIL_ADD_INTERFACE = "http://" + ifOffLine + "/api/ccmobilev2/Public/MyFavoritesArticle.php?action=add&";

    public final static String FREEZHAOKAO_DETAIL_DELETE_INTERFACE = "http://" + ifOffLine
            + "/api/ccmobilev2/Public/MyFavoritesArticle.php?action=delete&";

    public final static String FREEZHAOKAO_DETAIL_GET_INTERFACE = "http://" + ifOffLine + "/api/ccmobilev2/Public/MyFavoritesArticle.php?action=list&";

    /**
     * The comment-list, post-comment and comment-count addresses sit under the "ccmobile" path and
     * take a single "p" value.
     */
    public final static String FREEZHAOKAO_DETAIL_COMMNET_INTERFACE = "http://" + ifOffLine + "/API/ccmobile/get_comment_list.php?p=";

    public final static String FREEZHAOKAO_DETAIL_SENDCOMMENT_INTERFACE = "http://" + ifOffLine + "/API/ccmobile/post_recomment.php?p=";

    public final static String FREEZHAOKAO_DETAIL_GETCOMMENTNUM_INTERFACE = "http://" + ifOffLine + "/API/ccmobile/get_article_comment_num.php?p=";


    /** *****************************免费包月卡的界面*******************************/
    public final static String FREE_BAOYUEKA_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/yueka_pay_wap/index.php?";

    /**
     * SHOP_CLASS targets the v3 search script with "?p=". This one targets the unversioned script
     * and ends in a bare "?", so it expects full key=value pairs.
     */
    public static final String ShopSelector_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/Classification_Search.php?";

    public static final String BAOYUEKA_ORDER_INTERFACE = "http://" + ifOnLine + "/api/ccmobilev2/Public/monthClass/payOrder.php?p=";

    /**
     * *****************************MYCLASS的试听，包含等接口*******************************
     */
    public static final String MYCLASS_INCLUDE_LISTEN_INTERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/myCourses/myVideo.php?p=";

    public static final String SHOP_COURSE_TUIJIAN = "http://" + ifOnLine + "/API/ccmobilev2/Public/freeVideo/puziFreeDetailsRecommend.php?p=";

    //session失效
    public static final String USERFACE = "http://" + ifOnLine + "/API/ccmobilev2/Public/userface.php?p=";

    //包月卡三方支付
    public static final String MOnthCardPay = "http://" + ifOnLine + "/api/ccmobilev2/Public/yueka_pay_wap/alipayto.php?out_user=";

    /**
     * No query part, so the address is used exactly as written.
     */
    public static final String AliPay = "http://" + ifOnLine + "/API/ccmobilev2/Android/AliSecurity_new/notify_url.php";

    //个人信息
    public static final String PersonInfo = "http://" + ifOnLine + "/API/ccmobilev2/Public/userinfo.php?p=";
    //个人基本信息接口
    public static final String PersonInfo_Basic = "http://" + ifOnLine + "/api/ccmobilev2/Public/myCourses/myProfile.php?p=";


    //一键注册2（手机号注册）
    public final static String autoRegist = "http://" + ifOnLine + "/API/ccmobilev2/Public/loginRegister/onekey_register.php?p=";

    //昵称注册接口
    public final static String PersonInfo_urlString = "http://" + ifOnLine + "/API/ccmobile/update_nickname.php";

    //修改个人信息接口
    public final static String PersonInfo_modifyString = "http://" + ifOnLine + "/api/ccmobilev2/Public/myCourses/update_Information.php?p=";


    /***********************************Nofile*********************************************************/
    public static String URL_ERR_DAY = "file:///android_asset/neterr/day_mode.html";



    /***************************************ns服务器接口*****************************************************/

    public static String LOGIN_SERVER_URL = "http://ns.learnsite.example";

    /**
     * Declared public static without final, like URL_ERR_DAY and LOGIN_SERVER_URL, so any code can
     * reassign it at run time. It is computed from ifOnLine during class initialization.
     */
    public static String videoRecommend = "http://" + ifOnLine + "/API/ccmobilev2/Public/videoStore/videoRecommend.php?p=";
}
