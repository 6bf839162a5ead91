/*
 * Shows a grid of photos bundled as assets and lets the user open one, share it, or set it as
 * wallpaper from a long-press context menu. onCreate sizes square thumbnails from the display and
 * hands them to PhotoAdapter, whose view holders report taps through PhotoClickListener.openPhoto
 * and build the context menu that onContextItemSelected dispatches on by group id (1 wallpaper, 3
 * share) and item id (adapter position). Setting a wallpaper may first request storage permission,
 * keeping the position in pendingItemId for onRequestPermissionsResult. It then either copies the
 * asset into the public pictures folder, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser, or streams the asset to WallpaperManager. wallpaperPending, shared
 * with WallpaperChangeReceiver, turns the next wallpaper-changed broadcast into a success toast.
 */
package com.mivorio.dev733677.app834552;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1597325053_1bb33a29d9 extends MivorioActivity implements PhotoClickListener  {

	/**
	 * Computed once, when the class loads, as the inverse of LicenseChecker.isLicensed(). It gates
	 * the wallpaper menu entry, the group-1 handler and both wallpaper paths, and the static
	 * PhotoViewHolder also reads it.
	 */
	private static boolean wallpaperEnabled = !LicenseChecker.isLicensed();
	/**
	 * Gates the share menu entry and the group-3 handler; nothing in this class changes it.
	 */
	private static boolean shareEnabled = true;
	private static AdHelper adHelper = new AdHelper();

	PhotoAdapter adapter;

	/**
	 * -1 means not yet resolved, and onCreate asks ContentTypeHelper only in that case.
	 */
	int contentType = -1;
	private int selectedIndex = -1;

	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or when the receiver sees
	 * the change, so only changes started from this screen produce the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int imageWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout with spacing decoration; 0 or any other value gives a
	 * single-column list.
	 */
	private int layoutType = 1;
	/**
	 * pendingRequestCode and pendingItemId carry the request code and adapter position across the
	 * permission prompt, so the result callback knows which photo to use.
	 */
	int pendingRequestCode;
	private int pendingItemId;

	@Override
	protected final boolean hasNoAds() {
		// Ads are suppressed when AdHelper reports the ad type "none".
		return adHelper.isAdType(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1597325053_1bb33a29d9_activity_title);
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);

		if (this.contentType == -1) {
			this.contentType = ContentTypeHelper.getContentType(this);
		}

		setTitleResource(R.string.Photogallery_1597325053_1bb33a29d9_activity_title);

		this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
		if (this.recyclerView != null) {
			WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();

			// Worked example: on a 1000 by 1920 display, min(333, 640) gives 333, 1000/333 gives 3
			// columns, but 1000/333.0 is about 3.003, so the count rounds up to 4. On 1080 by 1920
			// the division is exact and 3 columns remain.
			imageWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / imageWidth;
			if (columnCount < (double)display.getWidth() / (double)imageWidth) {
				columnCount++;
			}

			// Recomputing the width makes the columns fill the display width up to integer
			// rounding; in the example above, 1000/4 gives 250-pixel thumbnails.
			imageWidth = display.getWidth() / columnCount;
			this.recyclerView.setHasFixedSize(true);

			switch(layoutType) {
			case 0:
				this.layoutManager = new LinearLayoutManager(this);
				break;

			case 1:
				this.layoutManager = new GridLayoutManager(this, columnCount);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
			}

			this.recyclerView.setLayoutManager(layoutManager);
			// The adapter gets the thumbnail width and this activity as its click listener, so
			// taps come back to openPhoto.
			adapter = new PhotoAdapter(this, imageWidth, this);

			if (this.layoutType == 1) {
				// The spacing decoration is only added for the grid layout.
				this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			this.recyclerView.setAdapter(adapter);
		}

		// Ads go into contentAdLayout; reloadAds fills the same layout again after the base
		// reload.
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdManager.loadAds(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.wallpaperChangeReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();
		AdManager.loadAds(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position that onCreateContextMenu stored, and the group
		// id chooses the action.
		int itemId = item.getItemId();

		// RecyclerView.NO_POSITION comes from a holder that is no longer bound. It goes to the base
		// class.
		if (itemId == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {

		case 1:
			if (wallpaperEnabled) {
				// Request code 2 must match the case handled in onRequestPermissionsResult.
				pendingRequestCode = 2;
				pendingItemId =itemId;

				String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					// When a rationale is due, a dialog explains the need first; only its OK
					// button requests the permission, and Cancel does nothing.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1597325053_1bb33a29d9.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
								}
							}
						};

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
						builder.setMessage(message);
						builder.setPositiveButton(android.R.string.ok, listener);
						builder.setNegativeButton(android.R.string.cancel, listener);
						android.support.v7.app.AlertDialog dialog = builder.create();
						dialog.show();
					}
					else {
						// Without a rationale the permission is requested at once; the answer
						// arrives in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						return true;
					}
				}
				else {
					// The permission is already held, so the wallpaper is set immediately.
					setAsWallpaper(pendingItemId);
				}
			}
			return true;

		case 2:
			// Group 2 is consumed with no action.
			return true;

		case 3:
			if (shareEnabled)
			{
				Intent intent = null;

				if (shareEnabled) {
					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("image/jpeg");

					// The share stream is a content URI under the FileAssetProvider authority with
					// the asset-relative path appended, such as
					// Photogallery_1597325053_1bb33a29d9/gallery_0/ followed by the file name.
					String photoPath = getPhotoPath(itemId);
					if (photoPath != "") {
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev733677.app834552.provider.FileAssetProvider/" + photoPath));
						intent = Intent.createChooser(share, getString(R.string.share_using));
					}
				}

				if (intent != null)
				{
					startActivity(intent);
				}
			}
			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2:
			// Only the first result is checked because a single permission was requested; a denial
			// or an empty result leaves the wallpaper unset.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingItemId);
			}
			return;
		}

		// Request codes other than 2 go to the base class.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private String getPhotoPath(int photoIndex) {
		// Reads the _photo_files array, while the adapter lists _photo_index_files, so the two
		// arrays must line up position by position for a thumbnail to map to its photo. An empty
		// entry yields an empty path.
		String[] files = getResources().getStringArray(R.array.Photogallery_1597325053_1bb33a29d9_photo_files);

		String photoDir = "Photogallery_1597325053_1bb33a29d9" + "/";
		String photoPath = "";

		if (!"".equals(files[photoIndex])) {
			photoPath = photoDir + "gallery_0" + "/" + files[photoIndex];
		}

		return photoPath;
	}

	private void setAsWallpaper(int photoIndex) {
		if (wallpaperEnabled) {
			// From GINGERBREAD on, the chooser path is always taken; the asset is streamed
			// directly only on older versions and only when WallpaperSupport.useSetAsChooser() is
			// false.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.useSetAsChooser()) {
				openSetAsIntent(photoIndex);
			}
			else {
				String photoPath = getPhotoPath(photoIndex);

				if (photoPath != "") {
					try {
						// The flag is raised before setStream so that the resulting
						// wallpaper-changed broadcast is recognised by the receiver.
						wallpaperPending = true;
						InputStream inputStream = this.getResources().getAssets().open(photoPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							// The asset stream is closed whether setStream succeeds or throws.
							inputStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void openSetAsIntent(int photoIndex) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(photoIndex);

			if (photoPath != "") {
				// Copies the asset into the public pictures folder under the name "wallpaper",
				// then looks up or creates its MediaStore row; the chooser is only shown when a
				// content URI comes back.
				Uri imageUri = saveToPictures(photoIndex, wallpaperEnabled);
				Uri contentUri = findMediaUri(this, new File(imageUri.getPath()));

				if (contentUri != null) {

					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let whichever app handles ATTACH_DATA open the MediaStore
					// URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						this.startActivity(chooser);
					}
					catch (ActivityNotFoundException e) {
						// When no activity can handle the chooser, WallpaperSupport's fallback is
						// shown if it has one; otherwise the asset is streamed to WallpaperManager
						// as on older versions.
						if (WallpaperSupport.hasWallpaperFallback()) {
							WallpaperSupport.showWallpaperFallback(this);
						}
						else {
							try {
								if (photoPath != "") {
									try {
										wallpaperPending = true;
										InputStream inputStream = this.getResources().getAssets().open(photoPath);
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										try {
											wallpaperManager.setStream(inputStream);
										} finally {
											inputStream.close();
										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e2) {

							}

						}
					}
				}
			}
		}
	}

	private static Uri findMediaUri(Context context, File imageFile) {
		String path = imageFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();

		// Looks for an existing image row whose DATA column equals the file's absolute path.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				// A found row gives the collection URI with its id appended, for example the id 42
				// yields EXTERNAL_CONTENT_URI/42.
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, String.valueOf(id));
			}
			else if (imageFile.exists()) {
				// With no row but an existing file, a new row holding only the path is inserted
				// and its URI returned; a missing file gives null. The finally block closes the
				// cursor on every one of these returns.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);

				return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			else {
				return null;
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private Uri saveToPictures(int photoIndex, boolean wallpaper) {
		String photoPath = getPhotoPath(photoIndex);

		if (photoPath != "") {

			Uri fileAssetUri = Uri.parse(photoPath);
			Uri imageUri = null;

			if (fileAssetUri != null) {
				String fileName = fileAssetUri.getLastPathSegment();
				// The extension keeps its dot, so "sunset.jpg" gives ".jpg".
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (wallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					}
					else {
						// For a wallpaper the base name is replaced and only the extension kept,
						// so "sunset.jpg" is saved as "wallpaper.jpg" or a numbered variant.
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}

				File picturesDirectory = null;

				// The public Pictures directory is used from FROYO on; older versions build the
				// same location from the external storage root. The subfolder is created if
				// missing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Purple Wallpapers HD");
				}
				else {
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Purple Wallpapers HD");
				}

				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}

				File outFile = null;
				String path = picturesDirectory.getAbsolutePath();

				if (path != null) {
					path = uniqueFileUri(path, fileName, extension);
				}

				if (path != null) {
					imageUri = Uri.parse(path);
					if (imageUri != null) {
						outFile = new File(imageUri.getPath());
					}
				}

				if (outFile != null) {
					try {
						AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoPath);
						copyAsset(descriptor, outFile);
						// The scan request is sent only after a successful copy, so the new file
						// shows up in MediaStore queries. A failed copy is logged and reported to
						// the user, and the URI is still returned.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					}
					catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				return imageUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(String directory, String fileName, String extension) {
		// Tries the plain name first, then appends 1, 2 and so on: if wallpaper.jpg and
		// wallpaper1.jpg exist, wallpaper2.jpg is chosen.
		String filePath = fileName + extension;
		File file = new File(directory, filePath);
		int attempt = 0;

		while (file.exists()) {
			file = new File(directory, filePath = fileName + ++attempt + extension);
		}

		return "file://" + directory + File.separator + filePath;
	}

	private static void copyAsset(AssetFileDescriptor descriptor, File outFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			is = new BufferedInputStream(descriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outFile));

			// Copies in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int count = 0;

			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
		}
		catch (IOException e) {
			// The exception is printed and rethrown so the caller in saveToPictures can show its
			// failure toast.
			e.printStackTrace();
			throw e;
		}
		finally {
			// The input is closed before the output; a close failure is also printed and rethrown.
			try {
				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public final void openPhoto(int itemId) {

		try {

			// The detail activity is looked up by name at runtime; if the class cannot be found,
			// the exception is swallowed and the tap does nothing.
			Class<?> contentActivityClass = Class.forName("com.mivorio.dev733677.app834552.Photogallery_1597325053_1bb33a29d9_Content");
			Intent intent = new Intent(this, contentActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under "index_position", and CLEAR_TOP
			// reuses an existing instance of it in the task.
			intent.putExtra("index_position", itemId);

			ActivityLauncher.launch(this, intent);
		}
		catch (ClassNotFoundException e) {

		}
	}

	@Override
	protected final boolean supportsBackNavigation() {
		return false;
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Toasts only for changes this screen started, then clears the flag so later wallpaper
			// changes from elsewhere are not announced.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Lists the asset file names from _photo_index_files; each position maps to one name under the
	 * gallery_0 folder.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;

		Resources resources;
		String[] photoFiles;

		int photoArrayRes = R.array.Photogallery_1597325053_1bb33a29d9_photo_index_files;
		private int thumbnailSize;
		private PhotoClickListener clickListener;

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder data = (PhotoViewHolder) holder;

			if (data != null && data.thumbnail != null) {
				String photoPath = "Photogallery_1597325053_1bb33a29d9/gallery_0/" + photoFiles[position];
				ThumbnailRequest request = new ThumbnailRequest(data.thumbnail, photoPath);
				// The path is stored as the view's tag before loading. A drawable returned at once
				// is shown and the tag cleared; otherwise the image is left to the
				// ThumbnailRequest built for this view and path.
				data.thumbnail.setTag(photoPath);

				BitmapDrawable drawable = imageLoader.loadDrawable(photoPath, request);
				if (drawable != null) {
					data.thumbnail.setImageDrawable(drawable);
					data.thumbnail.setTag(null);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayRes);

			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The entry is inflated without being attached to the parent; the holder then sizes
			// its thumbnail.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
				super(itemView);

				this.clickListener = clickListener;
				itemView.setOnClickListener(this);

				// The context menu listener is only installed when at least one of the two actions
				// is enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Gives the thumbnail a square size equal to the computed column width, for
					// example 250 by 250.
					LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(thumbnailParams);
				}
			}

			@Override
			public final void onClick(View view) {
				if (this.clickListener != null) {
					// For a holder that is no longer bound, the position may be
					// RecyclerView.NO_POSITION; it is passed on unchanged.
					int position = getAdapterPosition();
					this.clickListener.openPhoto(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int index = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					// Group ids 1 and 3 must match the cases in onContextItemSelected, and the
					// item id carries the position.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
