package com.ht.exam.widget;

import com.ht.exam.activity.ModelApplication;

/**
 * ModelApplication 的旧名字，登录、注册解析后经它记下当前用户（setUserId / setUserName）
 */
public class MyApplication extends ModelApplication {
}
