/*
 * Resolves the launcher activity through the package manager, builds it and idles it, then renders
 * the decor view into a bitmap and walks the view tree depth-first for the printout.
 */
package com.mivorio.dev733677.app834552;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: the README's start command runs it, the test command does
 * not. It saves a screenshot to target/screen.png and prints the texts and cells on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Limited to this package, so only the app's own launcher activity resolves; if none does,
		// info is null and the next line throws.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		View decor = activity.getWindow().getDecorView();
		// Fifty rounds of 20 ms sleep and idle, about one second, let the loader thread decode the
		// thumbnails and post them before the screenshot.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The bitmap takes the decor's laid-out size, so it captures the whole window, including
		// the action bar.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and its target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + info.activityInfo.name + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
		print(decor);
		System.out.println("Screenshot: target/screen.png");
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof RecyclerView) {
			RecyclerView grid = (RecyclerView) view;
			String[] files = view.getResources().getStringArray(R.array.Photogallery_1597325053_1bb33a29d9_photo_index_files);
			for (int i = 0; i < grid.getChildCount(); i++) {
				View cell = grid.getChildAt(i);
				// The adapter position, not the child index, picks the file name, since the first
				// child need not be item 0 once the grid scrolls.
				int position = grid.getChildAdapterPosition(cell);
				System.out.println("cell " + position + ": " + files[position] + " at " + cell.getLeft() + "," + cell.getTop()
						+ " size " + cell.getWidth() + "x" + cell.getHeight());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
