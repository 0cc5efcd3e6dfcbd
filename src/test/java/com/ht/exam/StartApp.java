/*
 * Runs the app under Robolectric from its splash activity to whichever activity it starts next,
 * saving a PNG of each screen under target/screens. It starts the backend server first, then polls
 * for the activity the splash launches and builds that activity from the launching Intent. It
 * idles the main looper for about three seconds so that background replies are shown before the
 * second picture.
 */
package com.ht.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ht.exam.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The README's start command: the backend stand-in, then the app from its launcher screen under
 * Robolectric, as far as the home screen, saving a screenshot of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shot(splash, "1-splash");
		Intent next = null;
		// This loop has no time limit; it waits for as long as the splash starts nothing.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shot(home, "2-home");
	}

	static void shot(Activity activity, String name) throws Exception {
		// Idling first runs pending main-thread work, such as layout, so the decor view has a size
		// and content to draw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screens/" + name + ".png");
	}
}
