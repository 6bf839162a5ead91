/*
 * Pairs an image view with a path; ImageLoader calls onLoaded on the main thread once that path is
 * decoded.
 */
package com.mivorio.dev733677.app834552;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where a drawable that ImageLoader decodes goes. The view may have been recycled for another
 * photo meanwhile, so the drawable is set only while the view's tag is still this path.
 */
public final class ThumbnailRequest {
	private final ImageView imageView;
	private final String path;

	public ThumbnailRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	void onLoaded(BitmapDrawable drawable) {
		// A null tag, or a tag for another path, skips the drawable; path itself must not be null.
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
