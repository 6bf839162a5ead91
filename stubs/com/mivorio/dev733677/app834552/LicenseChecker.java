package com.mivorio.dev733677.app834552;

/**
 * Stand-in for the licence service, which is not reachable here. It always refuses: the app is
 * never licensed, and so always restricted.
 */
public final class LicenseChecker {

	private LicenseChecker() {
	}

	public static boolean isLicensed() {
		return false;
	}

	public static boolean isRestricted() {
		return !isLicensed();
	}
}
