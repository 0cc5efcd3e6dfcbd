package com.ht.exam.activity;

import android.content.Context;

import com.ht.exam.adapter.AudionAdapter;
import com.ht.exam.model.CoursePromotion;

import java.util.List;

/**
 * Recommended-course rows of the exam-type screens: AudionAdapter in its CoursePromotion mode.
 */
public class CoursePromotionAdapter extends AudionAdapter {

	public CoursePromotionAdapter(Context mcontext,
			List<CoursePromotion> listObject, String icon) {
		super(mcontext, listObject, icon);
	}
}
