package com.mivorio.dev733677.app834552;

/**
 * Stand-in for the ad service's options: where on a screen an ad goes.
 */
public final class AdOptions {

	private AdOptions() {
	}

	public enum Placement {
		CONTENT
	}
}
