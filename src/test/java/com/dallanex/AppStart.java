/*
 * Boots one activity of the app under Robolectric with StubServer running, then dumps what it
 * shows. start resolves the activity class, builds it from an explicit intent, and runs the main
 * looper for a fixed wall time. It then applies save and printTexts first to the window and then
 * to the latest dialog, if one is still showing.
 */
package com.dallanex;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.stub.StubServer;

/**
 * Starts the app as Android would, with the stand-in server running: Robolectric creates the
 * launcher activity (or the activity named by -Dactivity=...), the loopers run for a while, the
 * window is saved as a PNG (-Dpng=..., default target/screen.png) and the texts on screen are printed.
 * Run: mvn -q test -Dtest=AppStart [-Dactivity=com.dallanex.analysis.demo.TestActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// An empty value means the launcher activity is resolved below.
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dallanex.mcharge");
			ResolveInfo launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(intent, 0).get(0);
			name = launcher.activityInfo.name;
		}
		// Both branches end with an explicit intent naming the class.
		intent.setClassName("com.dallanex.mcharge", name);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(name).asSubclass(Activity.class), intent).setup();
		// Long.getLong reads -Dseconds, so the default of 5 gives 5000 ms of wall time.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
		while (System.currentTimeMillis() < end) {
			// Idling runs the queued main-thread tasks. The sleep gives background threads time to
			// post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Activity activity = controller.get();
		View root = activity.getWindow().getDecorView().getRootView();
		String png = System.getProperty("png", "target/screen.png");
		save(root, png);
		System.out.println("== " + name + " (window saved as " + png + ")");
		printTexts(root, "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			// For example, target/screen.png becomes target/screen-dialog.png.
			save(dialogView, png.replace(".png", "-dialog.png"));
			System.out.println("== dialog");
			printTexts(dialogView, "");
		}
	}

	private static void save(View view, String path) throws Exception {
		// A view that was never laid out has width 0, and createBitmap rejects sizes below 1, so
		// the bitmap is at least 1x1.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Going through the absolute file avoids a null parent when the path is a bare file name.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view, String indent) {
		// Returning here skips the whole subtree under a hidden view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println(indent + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// indent is passed unchanged, so every printed line gets the same prefix.
				printTexts(group.getChildAt(i), indent);
			}
		}
	}
}
