/*
 * Draws a circular progress indicator: a full ring in one color, then an arc starting at twelve
 * o'clock whose sweep is progress over max. The arc is drawn as a ring segment or as a filled
 * wedge, depending on style. Colors, widths, text size, max and style come from XML attributes in
 * the constructor. setProgress clamps its value into 0 to max and posts a redraw.
 */
package com.ht.exam.ztk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ht.exam.R;

/**
 * 圆环进度条：底圆环加上按进度画的圆弧，中间可显示百分比。
 * 属性见 R.styleable.RoundProgressBar；setProgress 可在非 UI 线程调用。
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0; // 空心圆弧
	public static final int FILL = 1; // 实心扇形

	private Paint paint = new Paint();
	private int roundColor; // 圆环颜色
	private int roundProgressColor; // 进度颜色
	private float roundWidth; // 圆环宽度
	private int textColor; // 百分比文字颜色
	private float textSize; // 百分比文字大小
	private float max; // 最大进度
	private boolean textIsDisplayable; // 是否显示百分比
	private int style; // STROKE 或 FILL
	private float progress; // 当前进度

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		// max is read as an integer; a max of zero or below disables both the percentage and the
		// arc instead of dividing by zero.
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
		paint.setAntiAlias(true);
	}

	/** 设置进度，超过最大值按最大值；可在任何线程调用 */
	public void setProgress(float progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		// postInvalidate, unlike invalidate, may be called from a non-UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the smaller side, and its radius is pulled in by half the stroke width so
		// the stroke stays inside the view. Example: a 200 by 200 view with a width of 10 gives
		// centre 100 and radius 95.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		float radius = centre - roundWidth / 2;

		// 底圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// 百分比
		int percent = max > 0 ? (int) (progress / max * 100) : 0;
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}

		// 进度圆弧，从正上方顺时针画
		if (max > 0 && progress > 0) {
			paint.setColor(roundProgressColor);
			paint.setStrokeWidth(roundWidth);
			RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
			// Example: progress 25 of max 100 sweeps 90 degrees, from -90 (the top) to 0 (three
			// o'clock).
			float sweep = 360 * progress / max;
			if (style == FILL) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawArc(oval, -90, sweep, true, paint);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawArc(oval, -90, sweep, false, paint);
			}
		}
	}
}
