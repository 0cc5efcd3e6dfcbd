/*
 * Plain holder for an exam subject id and name, both strings, set and read through getters and
 * setters.
 */
package com.ht.exam.domain;

/*
 * 考试科目 (SubjectId, SubjectName)
 */
public class SubjectInfo {

	private String SubjectId;
	private String SubjectName;

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

}
