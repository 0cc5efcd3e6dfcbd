package com.ht.exam.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读 /system/etc/vold.fstab 里的 dev_mount 行得到存储卡挂载点：第一张为内置卡，第二张为外置卡，
 * 没有时为 null。系统属性 vold.fstab 可指向别的挂载表（如测试里扮演有两张卡的设备）。
 */
public class Dev_MountInfo {

	private static final String VOLD_FSTAB = "/system/etc/vold.fstab";
	private static final String HEAD = "dev_mount";
	private static Dev_MountInfo dev;
	private List<DevInfo> cache = new ArrayList<DevInfo>();

	private Dev_MountInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("vold.fstab", VOLD_FSTAB)));
			String line;
			while ((line = reader.readLine()) != null) {
				// dev_mount <label> <mount_point> <part> <sysfs_path...>
				String[] info = line.trim().split("\\s+");
				if (info.length > 2 && HEAD.equals(info[0])) {
					cache.add(new DevInfo(info[2]));
				}
			}
			reader.close();
		} catch (IOException e) {
			// 没有 vold.fstab 时只用 getSDCardPath
		}
	}

	public static synchronized Dev_MountInfo getInstance() {
		if (dev == null) {
			dev = new Dev_MountInfo();
		}
		return dev;
	}

	public DevInfo getInternalInfo() {
		return cache.size() > 0 ? cache.get(0) : null;
	}

	public DevInfo getExternalInfo() {
		return cache.size() > 1 ? cache.get(1) : null;
	}

	public static String getSDCardPath() {
		return SDCardUtil.getSDCardPath();
	}

	public class DevInfo {
		private String path;

		DevInfo(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}
}
