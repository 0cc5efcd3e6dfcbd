package com.ht.exam.widget;

/**
 * 课程详情里的一个视频：id、名称、缩略图和播放地址。
 */
public class FreeDetailVideoView {

	private String classId;//视频id
	private String videoName;//视频名称
	private String litpic;//缩略图，三参数构造时为 null
	private String videoUrl;//播放地址

	public FreeDetailVideoView(String classId, String videoName, String litpic, String videoUrl) {
		this.classId = classId;
		this.videoName = videoName;
		this.litpic = litpic;
		this.videoUrl = videoUrl;
	}

	public FreeDetailVideoView(String classId, String videoName, String videoUrl) {
		this.classId = classId;
		this.videoName = videoName;
		this.videoUrl = videoUrl;
	}

	public String getClassId() {
		return classId;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
