/*
 * Reports the content type as the fixed value 0 whatever context is passed.
 */
package com.mivorio.dev733677.app834552;

import android.content.Context;

public final class ContentTypeHelper {

	private ContentTypeHelper() {
	}

	/**
	 * The app holds one type of content, photos, numbered 0.
	 */
	public static int getContentType(Context context) {
		return 0;
	}
}
