/*
 * newInstance puts the page's path, texts and caption flag in the arguments and may hand over a
 * loader; onCreateView fills the views from them and asks the loader for the photo.
 * setCaptionShown writes the flag back to the arguments before touching the view, so the flag also
 * applies to a view built later.
 */
package com.mivorio.dev733677.app834552;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: an asset photo with its title and caption. What it shows is kept in its
 * arguments, so that a page the fragment manager re-creates shows the same.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String SHOW_CAPTION = "showCaption";

	private ImageLoader imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean showCaption, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(SHOW_CAPTION, showCaption);
		fragment.setArguments(args);
		// The loader is a plain field, not an argument, so a page re-created by the fragment
		// manager has none until onCreateView takes the shared one.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		captionView = (TextView) view.findViewById(R.id.photo_caption);
		captionView.setText(args.getString(CAPTION));
		applyCaptionShown();

		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		String path = args.getString(PATH);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// The tag has to be set before loadDrawable, because ThumbnailRequest only fills the view
		// while its tag equals this path.
		photo.setTag(path);
		BitmapDrawable drawable = imageLoader.loadDrawable(path, new ThumbnailRequest(photo, path));
		// Non-null only on a cache hit; otherwise the photo arrives later through the request.
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}
		// A long press on the photo opens the viewer's context menu.
		registerForContextMenu(photo);
		return view;
	}

	/**
	 * Shows or hides the caption: at once when immediate, else once the page's view is next free.
	 */
	public void setCaptionShown(boolean shown, boolean immediate) {
		getArguments().putBoolean(SHOW_CAPTION, shown);
		// Without a view yet, the stored flag is enough, because onCreateView applies it.
		if (captionView == null) {
			return;
		}
		if (immediate) {
			applyCaptionShown();
		} else {
			captionView.post(new Runnable() {
				@Override
				public void run() {
					applyCaptionShown();
				}
			});
		}
	}

	private void applyCaptionShown() {
		captionView.setVisibility(getArguments().getBoolean(SHOW_CAPTION) ? View.VISIBLE : View.GONE);
	}
}
