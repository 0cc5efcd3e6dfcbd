/*
 * Sets up a page downloader for the exam site. The constructor passes the page URL, the login
 * server address and the restore path to WebPagerDownloader and then runs both init methods.
 * initRules names img and script src and link href as the attributes that hold links, and sets
 * /nsapi/ as the web prefix. initFuncResource pairs eight answer-option images on the server with
 * relative local paths.
 */
package com.ht.exam.ztk.basis;

import android.content.Context;

import com.ht.exam.common.IConstants;

public class WebPageCache extends WebPagerDownloader {

	public static final String NODE_IMG = "img";
	public static final String NODE_SCRIPT = "script";
	public static final String NODE_LINK = "link";

	public static final String SRC_ATTR = "src";
	public static final String HREF_ATTR = "href";

	public static final String WEBSITE_SUFFIX = "/nsapi/";

	/**
	 * Server paths of the img_14 option images, added to IConstants.LOGIN_SERVER_URL in
	 * initFuncResource; the _PRE set below uses img_4.
	 */
	public static final String ANSWER_A_CICKED = "/nsapi/style/img_14/A.png";
	public static final String ANSWER_B_CICKED = "/nsapi/style/img_14/B.png";
	public static final String ANSWER_C_CICKED = "/nsapi/style/img_14/C.png";
	public static final String ANSWER_D_CICKED = "/nsapi/style/img_14/D.png";
	
	public static final String ANSWER_A_CICKED_PRE = "/nsapi/style/img_4/A.png";
	public static final String ANSWER_B_CICKED_PRE = "/nsapi/style/img_4/B.png";
	public static final String ANSWER_C_CICKED_PRE = "/nsapi/style/img_4/C.png";
	public static final String ANSWER_D_CICKED_PRE = "/nsapi/style/img_4/D.png";

	/**
	 * Local counterparts of the server paths above, relative and without the /nsapi/ prefix,
	 * matched letter by letter.
	 */
	public static final String LOCAL_ANSWER_A_CLICKED = "style/img_14/A.png";
	public static final String LOCAL_ANSWER_B_CLICKED = "style/img_14/B.png";
	public static final String LOCAL_ANSWER_C_CLICKED = "style/img_14/C.png";
	public static final String LOCAL_ANSWER_D_CLICKED = "style/img_14/D.png";
	
	public static final String LOCAL_ANSWER_A_CLICKED_PRE = "style/img_4/A.png";
	public static final String LOCAL_ANSWER_B_CLICKED_PRE = "style/img_4/B.png";
	public static final String LOCAL_ANSWER_C_CLICKED_PRE = "style/img_4/C.png";
	public static final String LOCAL_ANSWER_D_CLICKED_PRE = "style/img_4/D.png";

	/**
	 * Both init methods run only after the superclass constructor has finished, and null is passed
	 * as its last argument.
	 */
	public WebPageCache(String strUrl, String strRestorePath, boolean bPage,
			Context context) {
		super(strUrl, IConstants.LOGIN_SERVER_URL, strRestorePath, bPage, null);
		this.initRules();
		this.initFuncResource();
	}

	public void initRules() {
		TagAttr[] arrTag = { new TagAttr(NODE_IMG, SRC_ATTR),
				new TagAttr(NODE_SCRIPT, SRC_ATTR),
				new TagAttr(NODE_LINK, HREF_ATTR) };
		setTagAttr(arrTag);

		setWebPrefix(WEBSITE_SUFFIX);
	}

	/**
	 * Each call pairs a full server URL with the relative local path for the same letter; the four
	 * img_14 images come first, then the four img_4 ones.
	 */
	public void initFuncResource() {
		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_A_CICKED,
				LOCAL_ANSWER_A_CLICKED);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_B_CICKED,
				LOCAL_ANSWER_B_CLICKED);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_C_CICKED,
				LOCAL_ANSWER_C_CLICKED);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_D_CICKED,
				LOCAL_ANSWER_D_CLICKED);
		
		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_A_CICKED_PRE,
				LOCAL_ANSWER_A_CLICKED_PRE);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_B_CICKED_PRE,
				LOCAL_ANSWER_B_CLICKED_PRE);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_C_CICKED_PRE,
				LOCAL_ANSWER_C_CLICKED_PRE);

		initExtraResource(IConstants.LOGIN_SERVER_URL + ANSWER_D_CICKED_PRE,
				LOCAL_ANSWER_D_CLICKED_PRE);
	}
}
