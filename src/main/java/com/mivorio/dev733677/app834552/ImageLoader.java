/*
 * Process-wide image source: a caller gets a cached drawable at once, or gets null and later the
 * decoded drawable through its ThumbnailRequest on the main thread. Decodes run on one background
 * thread in call order and fill a shared, memory-bounded cache.
 */
package com.mivorio.dev733677.app834552;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One loader for the app. It keeps the drawables it decoded, and decodes the others from the
 * assets off the main thread.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final AssetManager assets;
	private final Resources resources;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String path, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount();
				}
			};

	private ImageLoader(Context context) {
		assets = context.getAssets();
		resources = context.getResources();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the shared instance from holding on to the first
			// activity that asks for it.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the drawable at once when it is held. Otherwise it returns null and hands the
	 * drawable to the request on the main thread once it is decoded; an asset that can't be read
	 * gives none.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailRequest request) {
		BitmapDrawable held = cache.get(assetPath);
		if (held != null) {
			return held;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = assets.open(assetPath)) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A read error or undecodable data leaves bitmap null, and then the request is
				// never called.
				if (bitmap == null) {
					return;
				}
				final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
				// Cached before posting, so a later call for this path returns it at once.
				cache.put(assetPath, drawable);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						request.onLoaded(drawable);
					}
				});
			}
		});
		return null;
	}
}
