/*
 * Reads and writes single app settings in SharedPreferences, one static method per key, almost all
 * in the private file named by mName. Only getSharedPreferences opens a separate "userInfo" file.
 * Each setter opens the file, puts one value and calls commit, which writes on the calling thread
 * before returning. Each getter returns the stored value or a fixed default when the key is
 * absent. Some pairs share a key, and the advertisement and download-data methods take their key
 * from the caller, so callers must keep those keys distinct themselves.
 */
package com.ht.exam.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	
	private static SharedPreferences instances;
	/**
	 * File name used by every accessor except getSharedPreferences; changing it leaves earlier
	 * values unreachable through this class.
	 */
	private static String mName = "ht_wangxiao";
	
	/**
     * 获取SharedPreferences实例
     * 
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // Opens a different file from all other methods here, so values written by the setters
        // below are not visible through this object.
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp;
    }
    
    
	/**
	 * 关闭状态
	 */
	public static void setCloseStatus(Context context, boolean closeStatus) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Read back by getCloseStatus, which yields false until a value has been written.
		sp.edit().putBoolean("closeStatus", closeStatus).commit();
	}

	/**
	 * 关闭状态
	 */
	public static boolean getCloseStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		boolean checkStatus = sp.getBoolean("closeStatus", false);
		return checkStatus;
	}

	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Defaults to the empty string, so "never saved" and "saved empty" return the same result.
		String userId = sp.getString("userId", "");
		return userId;
	}

	public static void setUserId(Context context, String userId) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		// Both branches of the conditional yield the argument itself, so the value is stored
		// exactly as passed; the other string setters repeat this pattern.
		sp.edit()
				.putString("userId", userId == "" ? "" : userId)
				.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		String userName = sp.getString("userName", "");
		return userName;
	}

	public static void setUserName(Context context, String userName) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit()
				.putString("userName", userName == "" ? "" : userName)
				.commit();
	}
	
	public static String getTeacherNameStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// The key is the lowercase "teachername"; keys are case-sensitive, so getter and setter
		// must keep the same spelling.
		String teacherName = sp.getString("teachername", "");
		return teacherName;
	}

	public static void setTeacherNameStatus(Context context, String teacherName) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit()
				.putString("teachername", teacherName == "" ? "" : teacherName)
				.commit();
	}

	public static String getShiPinVid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Reads the same "vid" key as getClassVid, so it returns whichever of setShiPinVid or
		// setClassVid ran last.
		String vid = sp.getString("vid", "");
		return vid;
	}

	public static void setShiPinVid(Context context, String vId) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit()
				.putString("vid", vId == "" ? "" : vId)
				.commit();
	}

	public static String getpathnum(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// The key is "videonum"; the result is the empty string when unset.
		String videonum = sp.getString("videonum", "");
		return videonum;
	}

	public static void setpathnum(Context context, String num) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Stores num as given, with no conditional.
		sp.edit()
				.putString("videonum", num)
				.commit();
	}

	public static String getClassVid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Same key as getShiPinVid, so the two getters always return the same value.
		String vid = sp.getString("vid", "");
		return vid;
	}

	public static void setClassVid(Context context, String vId) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		// Overwrites what setShiPinVid stored, and the reverse.
		sp.edit()
				.putString("vid", vId == "" ? "" : vId)
				.commit();
	}
	
	/**
     * 点击状态
     */
    public static void setClickStatus(Context context, boolean clickStatus) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Read by getClickStatus, with default false.
        sp.edit().putBoolean("clickStatus", clickStatus).commit();
    }

    /**
     * 点击状态
     */
    public static boolean getClickStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        boolean clickStatus = sp.getBoolean("clickStatus", false);
        return clickStatus;
    }
    
    /**
     * 播放状态
     */
    public static void setPlayStatus(Context context, String status) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        sp.edit().putString("status", status == "" ? "" : status).commit();
    }

    /**
     * 播放状态
     */
    public static String getPlayStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Defaults to "-1" rather than the empty string, so an unset play status reads as "-1".
        String playStatus = sp.getString("status", "-1");
        return playStatus;
    }
    
    /**
     * 查询classid
     */
    public static void setClassId(Context context, String classId) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Read by getClassId, which returns "-1" when nothing is stored.
        sp.edit().putString("classId", classId == "" ? "" : classId).commit();
    }

    /**
     * 查询classid
     */
    public static String getClassId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        String classId = sp.getString("classId", "-1");
        return classId;
    }
	
    /**
     * 查询jiangyiId
     */
    public static void setJiangyiId(Context context, String jiangyiId) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Read by getJiangyiId, which returns "-1" when nothing is stored.
        sp.edit().putString("jiangyiId", jiangyiId == "" ? "" : jiangyiId).commit();
    }

    /**
     * 查询jiangyiId
     */
    public static String getJiangyiId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        String jiangyiId = sp.getString("jiangyiId", "-1");
        return jiangyiId;
    }
    
    /**
     * 讲义状态
     */
    public static void setJiangyiStatus(Context context, boolean jiangyiStatus) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Read by getJiangyiStatus, with default false.
        sp.edit().putBoolean("jiangyiStatus", jiangyiStatus).commit();
    }

    /**
     * 讲义状态
     */
    public static boolean getJiangyiStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        boolean jiangyiStatus = sp.getBoolean("jiangyiStatus", false);
        return jiangyiStatus;
    }
	
	public static void setAdv(Context context,String advname ,String path) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		// The key is advname itself, with no prefix. setAdv, setAdvlink, setAdvid and setAdvtitle
		// therefore all write the same key when given the same advname, so callers must pass
		// distinct names for each kind of value.
		sp.edit()
				.putString(advname, path)
				.commit();
	}

	public static String getAdv(Context context,String advname) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Returns the empty string for an advname that was never stored.
		String advs = sp.getString(advname, "");
		return advs;
	}
	
	public static void setAdvlink(Context context,String advname ,String path) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		// Performs the same write as setAdv; only the method name differs.
		sp.edit()
				.putString(advname, path)
				.commit();
	}

	public static String getAdvlink(Context context,String advname) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Interchangeable with getAdv for the same advname.
		String advs = sp.getString(advname, "");
		return advs;
	}
	
	public static void setAdvid(Context context,String advname ,String path) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit()
				.putString(advname, path)
				.commit();
	}

	public static String getAdvid(Context context,String advname) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Interchangeable with getAdv and getAdvlink for the same advname.
		String advs = sp.getString(advname, "");
		return advs;
	}
	
	
	/**
	 * 标题
	 */
	public static void setAdvtitle(Context context,String advname ,String path) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit()
				.putString(advname, path)
				.commit();
	}

	/**
	 * 标题
	 */
	public static String getAdvtitle(Context context,String advname) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Interchangeable with the other advertisement getters for the same advname.
		String advs = sp.getString(advname, "");
		return advs;
	}
	
	/**
	 * 广告数量
	 */
	public static void setAdvnum(Context context,int num ,String name) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Stores the count under the caller's name; getAdvnum returns 0 when nothing is stored
		// under that name.
		sp.edit().putInt(name,num).commit();
	}

	/**
	 * 广告数量
	 */
	public static int getAdvnum(Context context,String name) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		int advsnum = sp.getInt(name, 0);
		return advsnum;
	}
	
	public static String getVideoPath(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Fixed key "videoshowpath"; the empty string when unset.
		String videopath = sp.getString("videoshowpath", "");
		return videopath;
	}

	public static void setVideoPath(Context context, String videoShowPath) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);

		sp.edit().putString("videoshowpath", videoShowPath).commit();
	}
	
	public static String getMoreVideoPath(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// Reads the key exactly as passed, while setMoreVideoPath adds the "offlinevideo" prefix.
		// To read the value stored with name "7", a caller must pass "offlinevideo7".
		String videopath = sp.getString(name, "");
		return videopath;
	}

	public static void setMoreVideoPath(Context context, String name, String videoShowPath) {
		SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
		// The key becomes "offlinevideo" + name; for example, name "12" writes key
		// "offlinevideo12".
		sp.edit().putString("offlinevideo" + name, videoShowPath).commit();
	}

	
	/**
     * 设置省id
     */
    public static void setProvinceId(Context context, String provinceId) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        sp.edit().putString("provinceId", provinceId == "" ? "" : provinceId).commit();
    }

    /**
     * 获取省id
     */
    public static String getProvinceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        // Defaults to "0" when no province id has been stored.
        String provinceId = sp.getString("provinceId", "0");
        return provinceId;
    }
    
    /**
     * 设置省Name
     */
    public static void setProvinceName(Context context, String provinceName) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        sp.edit().putString("provinceName", provinceName == "" ? "" : provinceName).commit();
    }

    /**
     * 获取省Name
     */
    public static String getProvinceName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        // Defaults to the literal "全部", so an unset province reads as id "0" with this name.
        String provinceName = sp.getString("provinceName", "全部");
        return provinceName;
    }

    public static void setSelectNum(Context context, int num) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);

        // The key is the generic "num". A caller-named key such as setDownData(context, "num",
        // ...) would write the same entry, and getSelectNum would then read the string as an int.
        sp.edit().putInt("num", num).commit();
    }

    /**
     * 获取勾选数量
     */
    public static int getSelectNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        int num = sp.getInt("num", 0);
        return num;
    }


    public static void setDownNum(Context context, int num) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);

        // Stored under "Downnum"; getDownNum returns 0 when absent.
        sp.edit().putInt("Downnum", num).commit();
    }

    /**
     * 获取下载数量
     */
    public static int getDownNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        int num = sp.getInt("Downnum", 0);
        return num;
    }
    
    public static void setDownData(Context context, String name, String value) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);

        // The key comes from the caller with no prefix, so it shares key space with the fixed
        // keys; a name like "vid" would replace the stored video id.
        sp.edit().putString(name, value).commit();
    }

    public static String getDownData(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        String data = sp.getString(name, "");
        return data;
    }
    
    /**
     * 下载状态
     */
    public static void setDownStatus(Context context, String success) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);

        // Fixed key "success"; getDownStatus returns the empty string until it is set.
        sp.edit().putString("success", success).commit();
    }

    /**
     * 下载状态
     */
    public static String getDownStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName,context.MODE_PRIVATE);
        String data = sp.getString("success", "");
        return data;
    }
    
    
    /**
     * 讲义下载状态
     */
    public static void setJiangyiDownStatus(Context context, boolean jiangyiDownStatus) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Read by getJiangyiDownStatus, with default false.
        sp.edit().putBoolean("jiangyiDownStatus", jiangyiDownStatus).commit();
    }

    /**
     * 讲义下载状态
     */
    public static boolean getJiangyiDownStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        boolean jiangyiStatus = sp.getBoolean("jiangyiDownStatus", false);
        return jiangyiStatus;
    }
	

    public static void setLoginStatus(Context context, int loginStatus) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        // Stored as an int under "LoginOrNoStatus"; getLoginStatus returns 0 when nothing has been
        // saved.
        sp.edit().putInt("LoginOrNoStatus", loginStatus).commit();
    }

    /**
     * 登录状态
     */
    public static int getLoginStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(mName, context.MODE_PRIVATE);
        int loginStatus = sp.getInt("LoginOrNoStatus", 0);
        return loginStatus;
    }
    
    
    /**
	 * 设置安装状态
	 */
	public static void setInstallStatus(Context context, int installStatus) {
		SharedPreferences sp = context.getSharedPreferences(mName,
				context.MODE_PRIVATE);
		// Stored under "InstallOrNoStatus"; getInstallStatus returns 0 when absent.
		sp.edit().putInt("InstallOrNoStatus", installStatus).commit();
	}

	/**
	 * 获取安装状态
	 */
	public static int getInstallStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName,
				context.MODE_PRIVATE);
		int installStatus = sp.getInt("InstallOrNoStatus", 0);
		return installStatus;
	}

    
	/**
	 * 设置loginkey
	 */
	public static void setLoginKey(Context context, String loginKey) {
		SharedPreferences sp = context.getSharedPreferences(mName,
				context.MODE_PRIVATE);
		// The key is "LoginKey"; getLoginKey returns the empty string when absent.
		sp.edit().putString("LoginKey", loginKey).commit();
	}

	/**
	 * 获取loginkey
	 */
	public static String getLoginKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(mName,
				context.MODE_PRIVATE);
		String loginkey = sp.getString("LoginKey", "");
		return loginkey;
	}

}
