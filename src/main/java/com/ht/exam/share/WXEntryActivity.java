/*
 * Adds nothing: all behavior is inherited from WXCallbackActivity.
 */
package com.ht.exam.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
	
}
