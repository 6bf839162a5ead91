package com.mivorio.dev733677.app834552;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of both screens: it applies the screen's theme, puts its layout in place and gives the
 * hooks that the screens override. Where a hook has two names, the one delegates to the other.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
		setContentLayout();
	}

	/**
	 * The theme that the manifest sets for this screen, or else for the app.
	 */
	protected int getThemeStyle() {
		try {
			return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return R.style.AppTheme;
		}
	}

	protected void setContentLayout() {
		applyLayout();
	}

	protected void applyLayout() {
	}

	protected void setTitleResource(int titleId) {
		setScreenTitle(titleId);
	}

	protected void setScreenTitle(int titleId) {
		setTitle(titleId);
	}

	protected boolean hasNoAds() {
		return shouldShowAds();
	}

	/**
	 * Despite its name this answers the same as hasNoAds: whether the configured ad type is "none".
	 */
	protected boolean shouldShowAds() {
		return new AdHelper().isAdType(this, "none");
	}

	public void refreshAds() {
		reloadAds();
	}

	public void reloadAds() {
	}

	protected boolean supportsBackNavigation() {
		return true;
	}

	protected String getScreenName() {
		return getActivityTitle();
	}

	protected boolean isContentScreen() {
		return false;
	}

	protected String getActivityType() {
		return getScreenName();
	}

	public static class AdHelper {

		public boolean isEnabled(Context context, String adType) {
			return isAdType(context, adType);
		}

		/**
		 * Whether the app's configured ad type is the one named.
		 */
		public boolean isAdType(Context context, String adType) {
			return context.getString(R.string.ad_type).equals(adType);
		}
	}
}
