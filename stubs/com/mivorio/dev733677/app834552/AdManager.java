/*
 * Both overloads only empty the given layout, skipping a null one.
 */
package com.mivorio.dev733677.app834552;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not reachable here. The app's configured ad type is
 * "none" (R.string.ad_type), so it shows no ad and leaves the ad area empty.
 */
public final class AdManager {

	private AdManager() {
	}

	public static void loadAds(Activity activity, LinearLayout adLayout) {
		loadAds(activity, adLayout, AdOptions.Placement.CONTENT);
	}

	public static void loadAds(Activity activity, LinearLayout adLayout, AdOptions.Placement placement) {
		if (adLayout != null) {
			adLayout.removeAllViews();
		}
	}
}
