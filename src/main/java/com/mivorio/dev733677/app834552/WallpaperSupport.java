/*
 * Fixed answers the screens consult before falling back: both checks return false, and
 * showWallpaperFallback only starts the system picker.
 */
package com.mivorio.dev733677.app834552;

import android.app.Activity;
import android.content.Intent;

/**
 * What the screens fall back on when the "set as" chooser can't be used or started.
 */
public final class WallpaperSupport {

	private WallpaperSupport() {
	}

	/**
	 * Whether the "set as" chooser is used below API 9, where the screens don't use it themselves.
	 * It is not: there the asset is streamed to WallpaperManager.
	 */
	public static boolean useSetAsChooser() {
		return false;
	}

	/**
	 * Whether there is another picker to go to when the system's chooser can't be started. There
	 * is none, so the screens stream the asset to WallpaperManager themselves.
	 */
	public static boolean hasWallpaperFallback() {
		return false;
	}

	/**
	 * Opens the system's own wallpaper picker.
	 */
	public static void showWallpaperFallback(Activity activity) {
		// If no activity handles ACTION_SET_WALLPAPER, startActivity throws
		// ActivityNotFoundException, which this method does not catch.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
