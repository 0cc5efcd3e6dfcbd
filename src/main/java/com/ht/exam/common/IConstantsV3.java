/*
 * Holds the addresses of a newer API generation whose shared base, scheme and version path
 * included, sits in one package-private field; each address appends a "/Public/..." path to it.
 * Addresses ending in "?param=", "?p=" or "?rid=" expect one appended value, the one ending in a
 * bare "?" expects key=value pairs, and those with no query are used as is.
 */
package com.ht.exam.common;

/**
 * Every field is built on a non-final field, so none is a compile-time constant; callers read the
 * values from this class at run time instead of copying them.
 */
public class IConstantsV3 {
    static String ifOnLine = "http://api.learnsite.example/app_wx/v3";
    // 热点消息
    public final static String INTERFACE_POPULAR_INFORMATION = ifOnLine + "/Public/article_search.php";
    // 首页课程推荐
    public final static String INTERFACE_CLASS_RECOMMENDED = ifOnLine + "/Public/videoStore/hotClass_Recommend.php";
    // 申论备考资料
    public final static String INTERFACE_TOPSECRET_DATA = ifOnLine + "/Public/beiKao.php";
    // 首页金牌教师
    public final static String INTERFACE_GOLD_TEACHER = ifOnLine + "/Public/videoStore/goldTeacher.php";
    // 专题报道
    public final static String INTERFACE_SPECIAL_REPORT = ifOnLine + "/Public/zhuanti.php";
    // 课程商店
    public final static String INTERFACE_COURSE_STORE = ifOnLine + "/Public/Classification_Searchv3.php";
    // 一键注册
    public static final String COURSE_REGISTRATIONKEY_INTERFACE = ifOnLine + "/Public/loginRegister/oneKey_register.php?";
    // 登录
    public final static String INTERFACE_LOGIN_REGISTER = ifOnLine + "/Public/loginRegister/phonenumber_login.php?param=";
    // 首页用户信息
    public final static String INTERFACE_HOME_USERINFO = ifOnLine + "/Public/userinfo.php";
    // 公务员显示论坛
    public static final String CIVIL_FORUM_INTERFACE = ifOnLine + "/Public/freeVideo/publicExam.php?param=";
    // 金牌教师
    public static final String TEACHER_AWESOME_INTERFACE = ifOnLine + "/Public/videoStore/goldTeacher.php?p=";
    // 普通课程推荐界面
    public static final String COURSE_PROMOTION_INTERFACE = ifOnLine + "/Public/videoStore/hotClass_Recommend.php?param=";
    // 备考资料接口
    public static final String COURSE_DATAZILIAO_INTERFACE = ifOnLine + "/Public/datum.php?param=";

    //各省招生信息
    public static final String COURSE_DIFANGCSINFO_INTERFACE = ifOnLine + "/Public/calendar.php?param=";

    //公务员、事业单位高考和普通课程筛选界面
    public static final String COURSE_GAOKAOSHUAIXUAN_INTERFACE = ifOnLine + "/Public/freeVideo/publicExam.php?param=";

    //备考资料筛选管理
    public static final String COURSE_ZILIAOSHAIXUAN_INTERFACE = ifOnLine + "/Public/beiKao.php?param=";

    //课程介绍接口
    public final static String INTERFACE_COURSE_DESCRIPTION = ifOnLine + "/Public/detailExt.php?rid=";

    //机构首页-动态信息
    public final static String INTERFACE_DONGTAI_INSTI = ifOnLine + "/Public/news_sydw.php?param=";
    //机构首页-音频讲堂
    public final static String INTERFACE_AUDION_INSTI = ifOnLine + "/Public/sydw_free.php?param=";

}
