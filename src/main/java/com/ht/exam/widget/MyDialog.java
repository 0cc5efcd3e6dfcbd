/*
 * Static helpers that build and show AlertDialogs for this app: a five-step font-size picker, a
 * path-change confirmation, a storage-path picker, an exit prompt and two month-card renewal
 * prompts. The picker and confirmation dialogs report the chosen index back through
 * OnChangeSizeListener or OnChangePathListener. setDialogFontSize and setViewFontSize walk a view
 * tree and resize its text.
 */
package com.ht.exam.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shop.NewMonthCardActivity;
import com.ht.exam.R;
import com.ht.exam.activity.ModelApplication;
import com.ht.exam.util.MemoryUtiily;

public class MyDialog {
	public interface OnChangeSizeListener {
		public void onChangeSize(int id);
	}

	/**
	 * Shows the dialog before returning it. textSizeId is the preselected row; a value of -1
	 * leaves no row checked.
	 */
	public static AlertDialog newsChangeTextSize(Context context,
			final OnChangeSizeListener listener, int textSizeId) {
		AlertDialog dlg = new AlertDialog.Builder(context)
				.setTitle("字号大小")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						new String[] { "1号", "2号", "3号", "4号", "5号" },
						textSizeId, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Log.i("dialog", whichButton + "");
								// whichButton is the tapped row position, so "1号" reports 0 and
								// "5号" reports 4.
								listener.onChangeSize(whichButton);
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
		return dlg;
	}

	public interface OnChangePathListener {
		public void onChangePath(int position);
	}

	/**
	 * Returns the builder rather than a shown dialog, so the caller must show it. "继续" passes the
	 * caller's where value to the listener unchanged, and "取消" only dismisses.
	 */
	public static AlertDialog.Builder delectNews(Context context,
			final OnChangePathListener listener, final int where) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("更改路径，是否继续？");
		builder.setTitle("提示");
		builder.setPositiveButton("继续",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onChangePath(where);
						dialog.dismiss();
						
					}
				});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						
					}
				});
		builder.create();
		return builder;

	}

	/**
	 * The rows come from MemoryUtiily.getArray(context), and textSizeId is the index checked at
	 * first. Tapping a row reports its index, shows a success toast and closes the dialog.
	 */
	public static AlertDialog videoPathSetting(final Context context,
			int textSizeId, final OnChangePathListener listener) {
		AlertDialog dlg = new AlertDialog.Builder(context)
				.setTitle("设置路径")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(MemoryUtiily.getArray(context), textSizeId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						Log.i("dialog", whichButton + "");
						listener.onChangePath(whichButton);
						Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
		return dlg;
	}

	/**
	 * Resizes text by starting setViewFontSize at the window's decor view, so every text view
	 * inside the dialog's window is affected.
	 */
	public static void setDialogFontSize(Dialog dialog, int textSize) {
		Window window = dialog.getWindow();
		View v = window.getDecorView();
		setViewFontSize(v, textSize);
	}

	/**
	 * Depth-first walk of the tree. Buttons are TextViews, so they are resized too, and views that
	 * are neither a ViewGroup nor a TextView are left alone. TextView.setTextSize(float) reads the
	 * value in sp.
	 */
	public static void setViewFontSize(View view, int textSize) {
		if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				setViewFontSize(parent.getChildAt(i), textSize);
			}
		} else if (view instanceof TextView) {
			TextView textview = (TextView) view;
			textview.setTextSize(textSize);
		}
	}

	public static void showQuitDialog(Context context) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setIcon(R.drawable.ht_logo);
		builder.setTitle(R.string.exit_title)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Finishes every tracked activity that is not already finishing,
								// then empties the shared list so it holds no finished activities.
								for (Activity activity : ModelApplication.sActivitys) {
									if (!activity.isFinishing()) {
										activity.finish();
									}
								}
								ModelApplication.sActivitys.clear();

								// Ends the whole process once the activities are finished.
								System.exit(0);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		// The dialog that is shown is the one created here.
		android.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * The title combines the remaining days and the name. Both button handlers are empty, so
	 * either button just closes the dialog.
	 */
	public static void showMonthCardDialog(Context context,NewMonthCardActivity newMonthCardActivity,String monthRemainDay,String nameString) {
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setTitle("月卡剩余"+monthRemainDay+"天，是否续费 "+nameString)
				.setPositiveButton("续费",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		android.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Same prompt as showMonthCardDialog, but the title has no name; both buttons only close the
	 * dialog.
	 */
	public static void showMonthCardDialog_1(Context context,NewMonthCardActivity newMonthCardActivity,String monthRemainDay) {
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setTitle("月卡剩余"+monthRemainDay+"天，是否进行续费？")
				.setPositiveButton("续费",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		android.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
