/*
 * Base activity for the app's screens: onCreate sets the theme, lets the framework create the
 * screen, then calls the setContentLayout hook, and subclasses override the default-valued hooks
 * below.
 */
package com.mivorio.dev733677.app834552;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of both screens: it applies the screen's theme, puts its layout in place and gives the
 * hooks that the screens override.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, since a theme set afterwards would not reach the views the
		// framework creates there.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
		setContentLayout();
	}

	/**
	 * The theme that the manifest sets for this screen, or else for the app.
	 */
	protected int getThemeStyle() {
		try {
			// ActivityInfo.getThemeResource gives the activity's own theme, or the application's
			// theme when the activity declares none.
			return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return R.style.AppTheme;
		}
	}

	protected void setContentLayout() {
	}

	protected void setTitleResource(int titleId) {
		setTitle(titleId);
	}

	/**
	 * Whether the configured ad type is "none".
	 */
	protected boolean hasNoAds() {
		// The compare is exact and case-sensitive, so only the exact string none returns true.
		return new AdHelper().isAdType(this, "none");
	}

	public void reloadAds() {
	}

	protected boolean supportsBackNavigation() {
		return true;
	}

	protected boolean isContentScreen() {
		return false;
	}

	protected String getActivityType() {
		return getActivityTitle();
	}

	public static class AdHelper {

		/**
		 * Whether the app's configured ad type is the one named.
		 */
		public boolean isAdType(Context context, String adType) {
			return context.getString(R.string.ad_type).equals(adType);
		}
	}
}
