/*
 * Plain holder for a course category id and name, both kept as strings, with getters and setters.
 */
package com.ht.exam.domain;

/*
 * 课程分类 (CategoryId, catName)
 */
public class CategoryInfo {

	private String CategoryId;
	private String CatName;

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getCatName() {
		return CatName;
	}

	public void setCatName(String catName) {
		CatName = catName;
	}

}
