/*
 * Holds fixed menu labels and drawable resource ids as static constants, with no methods, so
 * callers read the fields directly. Most labels have a matching img_ field, but my_order has no
 * icon.
 */
package com.ht.exam.util;

import com.ht.exam.R;

/**
 * Labels and icons are separate fields, so code that builds a menu entry has to pick both itself.
 * The names do not always line up: the shopping cart label is my_shopcar while its icon is
 * img_my_car.
 */
public class HomeTitleUtil
{
    /** 包月卡课程 **/
    public static final String baoyueka_course = "包月卡课程";
    /** 普通课程 **/
    public static final String putong_course = "普通课程";
    /** 十元铺子 **/
    public static final String ten_puzi = "十元铺子";
    /** 消息中心 **/
    public static final String active_center = "消息中心";
    /** 我的代金券 **/
    public static final String my_voucher = "我的代金券";
    /** 播放记录**/ 
    public static final String play_record = "播放记录";
    /** 我的收藏 **/  
    public static final String my_collect = "我的收藏";
    /** 本地视频**/ 
    public static final String native_video = "本地视频";
    /** 下载管理**/ 
    public static final String download_manager = "下载管理";
    /** 我的订单 **/
    public static final String my_order = "我的订单";
    /**我的购物车**/
    public static final String my_shopcar = "我的购物车";
    
    /**包月卡课程**/
    public static final int img_baoyueka_course = R.drawable.person_monthcard;
    /**普通课程**/
    public static final int img_putong_course = R.drawable.person_ordinary;
    /**十元铺子**/
    public static final int img_ten_puzi = R.drawable.person_tenshop;
    /**消息中心**/
    public static final int img_active_center = R.drawable.person_infocenter;
    /**我的代金券**/
    public static final int img_my_voucher = R.drawable.person_voucher;
    /**播放记录**/
    public static final int img_play_record = R.drawable.person_history;
    /**我的收藏**/
    public static final int img_my_collect = R.drawable.person_collection;
    /**本地视频**/
    public static final int img_native_video = R.drawable.person_localvideo;
    /**我的购物车**/
    public static final int img_my_car = R.drawable.person_shopcart;
    /**下载管理**/
    public static final int img_download_manager = R.drawable.person_download;
    
    
    
}
