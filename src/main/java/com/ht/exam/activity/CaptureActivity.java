/*
 * Lets the user pick an image from the gallery and reads a barcode or QR code from it with ZXing.
 * The pick comes back through onActivityResult, and decode turns the image into a luminance source
 * and returns the text or null. The text decides the outcome: a toast when nothing is found, a
 * VPWebview page for http or https links (which also closes this screen), or a dialog showing any
 * other text.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ht.exam.R;
import com.ht.exam.autoviewpager.VPWebview;
import com.ht.exam.util.MyToast;

import java.io.InputStream;

/**
 * 扫一扫（商城搜索页打开，无参数）：从相册选一张二维码/条码图片，用 zxing 识别；
 * 识别出链接时用 VPWebview 打开，其它文字直接显示
 */
public class CaptureActivity extends CommonActivity implements View.OnClickListener {
	private static final int REQUEST_ALBUM = 1;
	private Button back;
	private Button mAlbum;// 从相册选图

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.saomiao);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		mAlbum = (Button) findViewById(R.id.saomiao_album);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		mAlbum.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.saomiao_album:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Drops results from other requests, cancelled picks and results without data, so decode
		// only receives a returned image URI.
		if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
			return;
		}
		String text = decode(data.getData());
		if (text == null) {
			MyToast.show(this, "未识别到二维码");
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, VPWebview.class);
			intent.putExtra("url", text);
			intent.putExtra("title", "扫描结果");
			startActivity(intent);
			finish();
		} else {
			MyToast.showDialog(this, text);
		}
	}

	/**
	 * 识别图片中的码，失败返回 null
	 */
	private String decode(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// RGBLuminanceSource needs one ARGB int per pixel, so a 1000 x 800 image fills an
			// array of 800,000 ints.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
			return new MultiFormatReader().decode(binaryBitmap).getText();
		} catch (NotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
