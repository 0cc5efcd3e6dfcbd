package com.ht.exam.bean;

/**
 * 金牌好老师实体类
 * Parsed by Gson from goldTeacher.php, so the field names are the JSON keys.
 */
public class GoldTeacherClass {
	/**
	 * 老师id
	 */
	private String TeacherId;
	/**
	 * 老师名字
	 */
	private String TeacherName;
	/**
	 * 老师头像
	 */
	private String teacherPhoto;
	/**
	 * 科目名称
	 */
	private String SubjectName;

	public String getTeacherId() {
		return TeacherId;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public String getTeacherPhoto() {
		return teacherPhoto;
	}

	public String getSubjectName() {
		return SubjectName;
	}

}
