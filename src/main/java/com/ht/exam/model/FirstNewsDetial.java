package com.ht.exam.model;

/**
 * 头条新闻缓存（TopNewsCache）里的一项。
 */
public class FirstNewsDetial {

}
