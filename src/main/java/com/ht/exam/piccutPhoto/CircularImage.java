/*
 * Draws its image clipped to a circle: the drawable becomes a bitmap, is scaled to cover the view
 * and centred, then painted through a shader onto a circle inscribed in the view. drawableToBitmap
 * is public and reuses a BitmapDrawable's own bitmap; any other drawable is rendered into a new
 * bitmap.
 */
package com.ht.exam.piccutPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片铺满后裁成圆画出来。
 */
public class CircularImage extends ImageView {

	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Skip drawing until there is an image and the view has been laid out.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = drawableToBitmap(drawable);
		// 按短边铺满（居中裁剪），再用圆形画出
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Centre the scaled bitmap; the 50x100 example shifts up by 25, so the overflow is cut
		// evenly top and bottom.
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
		// CLAMP stretches edge pixels, but the cover scaling keeps those outside the circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setAntiAlias(true);
		paint.setShader(shader);
		// The radius is half the shorter side, so a non-square view gets a centred circle, not an
		// oval.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
	}

	/** Drawable 转成 Bitmap；BitmapDrawable 直接取它的图 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size reports -1; falling back to 1 keeps createBitmap from
		// rejecting the size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
		// Keep an alpha channel unless the drawable is fully opaque, where RGB_565 is enough.
		Bitmap bitmap = Bitmap.createBitmap(w, h,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
