/*
 * Holds three placeholder views (loading, reload and no-data), which initLoading inflates from
 * layouts. The getters return null until initLoading has been called. clearRelativeLayout hides
 * all three, and getRelativeLayoutParams gives centred wrap-content parameters for adding one to a
 * RelativeLayout.
 */
package com.ht.exam.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ht.exam.R;

public class ScreenChangeUtil {

	private RelativeLayout netloading;
	private RelativeLayout regainDate;
	private RelativeLayout noDataLoading;

	public void initLoading(Context mContext) {
		// Inflated with a null parent, so the layout attributes on each XML root are ignored;
		// callers add the views using getRelativeLayoutParams.
		netloading = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_loading, null);
		regainDate = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.regain_data, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.nodata_loading, null);
	}

	public RelativeLayout getNetlLayout() {
		if (netloading != null)
			return netloading;
		else
			return null;
	}

	public RelativeLayout getRegain() {
		if (regainDate != null)
			return regainDate;
		else
			return null;
	}

	public RelativeLayout getNodata() {
		if (noDataLoading != null)
			return noDataLoading;
		else
			return null;
	}

	public void clearRelativeLayout() {
		if (netloading != null)
			netloading.setVisibility(View.INVISIBLE);
		if (regainDate != null)
			regainDate.setVisibility(View.INVISIBLE);
		if (noDataLoading != null)
			noDataLoading.setVisibility(View.INVISIBLE);
	}

	public ViewGroup.LayoutParams getRelativeLayoutParams() {
		// Builds a new object on each call, so each view added gets its own parameters.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		return layout;
	}

}
