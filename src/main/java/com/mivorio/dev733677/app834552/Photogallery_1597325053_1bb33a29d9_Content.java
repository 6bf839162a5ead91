/*
 * Shows a full-screen, swipeable gallery of photos that ship as app assets, and lets the user
 * toggle captions, share the current photo or set it as wallpaper. Each page position indexes
 * three parallel string arrays (file names, titles, captions), and each file name is placed under
 * one fixed asset folder. The showCaptions flag is shared by the menu toggle, the page-change
 * callbacks and saved state, while the adapter keeps weak references to live fragments so a toggle
 * can reach every loaded page. Sharing copies the asset into internal storage and exposes it
 * through FileProvider. Setting a wallpaper first checks the storage permission, then either sends
 * an ATTACH_DATA chooser for a public copy of the photo or streams the asset straight to
 * WallpaperManager.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1597325053_1bb33a29d9_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	// ViewPager for browsing photos
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	/**
	 * Static, so one helper instance is shared by every instance of this screen.
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	int contentType = -1;

	// If set to true, viewer will display the page corresponding to the intent's index_position
	private boolean useIntentIndex = true;

	// What actions are enabled
	private boolean wallpaperEnabled = !LicenseChecker.isRestricted();
	/**
	 * The share menu item, the share context entry and the share intent builders all check this
	 * flag.
	 */
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true; // showing per-photo captions, if any

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it is live only while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	private int permissionRequestCode;

	// Caption state
	private boolean wallpaperPending = false;
	/**
	 * Starts out equal to captionsEnabled; onCreate and onRestoreInstanceState then overwrite it
	 * from saved state.
	 */
	private boolean showCaptions = captionsEnabled;
	private ImageLoader imageLoader = null;
	
	/**
	 * The wallpaper-changed broadcast arrives for any wallpaper change, so the wallpaperPending
	 * check keeps the toast for changes begun here through setStream.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only report success when the change was started from this screen
			if (wallpaperPending) {
				Toast.makeText(context, com.mivorio.dev733677.app834552.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected final boolean hasNoAds() {
		// Returns whether the shared ad helper reports the ad type "none" for this activity.
		return adHelper.isAdType(this, "none");
	}

	// Each photo is in a PhotoViewerFragment, which fills the whole screen
		public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
			/**
			 * Weak references keyed by page position let the caption toggle reach loaded fragments
			 * without keeping destroyed ones in memory.
			 */
			Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
			public PhotoPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public final int getCount() {
				// The page count comes from the file-name array alone, so the title and caption
				// arrays must be at least as long, or getItem will index past their ends.
				return getResources().getStringArray(com.mivorio.dev733677.app834552.R.array.Photogallery_1597325053_1bb33a29d9_photo_files).length;
			}

			@Override
			// The first photo in the gallery is at position 0
			public final Fragment getItem(int position) {
				Resources resources = getResources();
				if (resources != null) {
					String[] photoFiles = resources.getStringArray(com.mivorio.dev733677.app834552.R.array.Photogallery_1597325053_1bb33a29d9_photo_files);
					String[] titles = resources.getStringArray(com.mivorio.dev733677.app834552.R.array.Photogallery_1597325053_1bb33a29d9_photo_titles);
					String[] captions = resources.getStringArray(com.mivorio.dev733677.app834552.R.array.Photogallery_1597325053_1bb33a29d9_photo_captions);
					if (photoFiles != null && titles != null && captions != null) {
						// Every page gets the current showCaptions value at creation, so pages
						// built after a toggle already match it.
						return PhotoViewerFragment.newInstance("Photogallery_1597325053_1bb33a29d9/gallery_0/" + photoFiles[position],
								titles[position], captions[position], showCaptions, imageLoader);
					}
				}
				// Returns null when resources or any of the three arrays are unavailable.
				return null;
			}

			@Override
			public void destroyItem(final ViewGroup container, final int position,
					final Object object) {
				super.destroyItem(container, position, object);
				// Clears the weak reference but leaves the map entry in place, so later lookups
				// for this position get null from ref.get().
				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}
			}

			@Override
			public final Object instantiateItem(final ViewGroup container, final int position) {
				// The superclass returns the fragment already attached for this position if there
				// is one, so the bookkeeping below also runs when updatePage only wants to look a
				// page up.
				Object object = super.instantiateItem(container, position);
				if (object != null) {
					PhotoViewerFragment fragment = (PhotoViewerFragment)object;
					WeakReference<Fragment> ref = fragments.get(position);
					if (ref != null) {
						ref.clear();
					}
					// Replaces any older reference for the position, so the map holds at most one
					// fragment per page.
					fragments.put(position, new WeakReference<Fragment>(fragment));
				}
				return object;
			}
		}

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(com.mivorio.dev733677.app834552.R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(com.mivorio.dev733677.app834552.R.string.Photogallery_1597325053_1bb33a29d9_activity_title);
  }

  @Override
  protected final int getThemeStyle() {
    int id = super.getThemeStyle();
    // Maps each unpinned detail style to its pinned counterpart; any other theme id passes through
    // unchanged.
    if (id == com.mivorio.dev733677.app834552.R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      id = com.mivorio.dev733677.app834552.R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (id == com.mivorio.dev733677.app834552.R.style.DetailOverrides_UnpinnedNoImage)
      id = com.mivorio.dev733677.app834552.R.style.DetailOverrides_PinnedNoImage;
    return id;
  }

  @Override
  protected final void setContentLayout() {
    setContentView(com.mivorio.dev733677.app834552.R.layout.photo_main);
  }

  @Override
  protected final boolean isContentScreen() {
    return true;
  }

  @Override
  protected final String getActivityType() {
    return "Photo";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleResource(com.mivorio.dev733677.app834552.R.string.Photogallery_1597325053_1bb33a29d9_activity_title);
    // Restore last caption state if rotated
    if (savedInstanceState != null) {
        // A saved bundle wins over captionsEnabled, and a missing key defaults to showing
        // captions.
        showCaptions = savedInstanceState.getBoolean("CaptionState", true);
    } else {
	showCaptions = captionsEnabled;
    }
    // The loader must exist before the adapter is set, because getItem passes it to every new
    // fragment.
    imageLoader = ImageLoader.getInstance(this);

    // Receive notifications when the wallpaper changes
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    this.registerReceiver(wallpaperChangeReceiver, filter);

    // Set up ViewPager for showing photos
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = (PhotoViewPager) findViewById(com.mivorio.dev733677.app834552.R.id.pager);
      // Converts a 16dp gap between pages to pixels, for example 32px on a screen whose density
      // factor is 2.0.
      pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
    getResources().getDisplayMetrics()));
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);
      if (useIntentIndex) {
          int index = -1;
          Bundle b = getIntent().getExtras();
          if (b != null) {
              // A missing extra, or no extras at all, leaves index at -1, and the pager stays on
              // page 0.
              index = b.getInt("index_position", -1);
          }
          if (index != -1) {
            // Passing false jumps to the page without the swipe animation.
            pager.setCurrentItem(index, false);
          }
      }
    LinearLayout layout = (LinearLayout) findViewById(com.mivorio.dev733677.app834552.R.id.contentAdLayout);
          AdManager.loadAds(this, layout, AdOptions.Placement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(wallpaperChangeReceiver);
  }

  @Override
  public final void reloadAds() {
    super.reloadAds();
    LinearLayout layout = (LinearLayout) findViewById(com.mivorio.dev733677.app834552.R.id.contentAdLayout);
          // Runs the same ad load as onCreate into the same container.
          AdManager.loadAds(this, layout, AdOptions.Placement.CONTENT);
  }

  private Intent createShareIntent(int position) {
	  if (shareEnabled) {
		  Intent shareIntent = new Intent(Intent.ACTION_SEND);
		  shareIntent.setType("image/*");
		  String photoPath = getPhotoPath(position);
		  if (photoPath != "") {
			  // For URI sharing to work the file has to be local, so copy the selected photo into
			  // the local File Provider area
			  String extension = photoPath.substring(photoPath.lastIndexOf("."));
			  // The current time in milliseconds names the copy, giving a file such as
			  // "<millis>.png" in internal storage.
			  String filename = System.currentTimeMillis() + extension;
			  File fileToShare = new File(getFilesDir(), filename);
			  try {
				    InputStream inputStream = getAssets().open(photoPath);
				    try {
				        byte[] buf = new byte[1024];
				        OutputStream outputStream = new FileOutputStream(fileToShare);
				        try {
				            int len;
				            // Copies 1024 bytes at a time until read returns 0 or -1.
				            while ((len = inputStream.read(buf, 0, 1024))>0){
				                outputStream.write(buf, 0, len);
				            }
				        } finally {
				            outputStream.close();
				        }
				    } finally {
				        inputStream.close();
				    }
				    // The authority is the package name plus ".provider"; failure here, like a
				    // failed copy, is caught below and the method returns null.
				    Uri localUri = FileProvider.getUriForFile(getApplicationContext(),
				    	    getPackageName() + ".provider", fileToShare);
				        // Grants read access on the content Uri to whichever app the user picks.
				        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    shareIntent.putExtra(Intent.EXTRA_STREAM, localUri);
				    return shareIntent;
				    } catch (Exception ex) {
				    }
		  }
	  }
	  return null;
  }

  private Intent createShareChooser(int position) {
  	if (shareEnabled) {
  		Intent shareIntent = createShareIntent(position);
  		if (shareIntent != null) {
  			return Intent.createChooser(shareIntent, getString(com.mivorio.dev733677.app834552.R.string.share_using));
  		}
  	}
  	return null;
  }

  private String getPhotoPath(int position) {
	  String[] photoFiles = getResources().getStringArray(com.mivorio.dev733677.app834552.R.array.Photogallery_1597325053_1bb33a29d9_photo_files);
	  if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
	  	// For example, the entry "a.jpg" becomes
	  	// "Photogallery_1597325053_1bb33a29d9/gallery_0/a.jpg"; a position outside the array or an
	  	// empty entry returns "" instead.
	  	return "Photogallery_1597325053_1bb33a29d9/gallery_0/" + photoFiles[position];
	  }
	  return "";
  }

  /**
	 * Update the caption of a page
	 */
	private void updatePage(final int position, boolean isCaptionShown, boolean immediate) {
		// The range check drops callers' out-of-range positions, such as position + 1 on the last
		// page.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			// Calling instantiateItem here fetches the page's fragment, and the adapter also
			// records it in its weak-reference map.
			PhotoViewerFragment pageFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(
					pager, position);
			if (pageFragment != null) {
				pageFragment.setCaptionShown(isCaptionShown, immediate);
			}
		}
	}

	/**
	 * Implements {@link ViewPager.OnPageChangeListener#onPageScrolled}.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Keep captions in sync across neighboring pages
		updatePage(position, showCaptions, false);
		// While scrolling, position is the page on the left and position + 1 the page coming into
		// view, so both are synced before they show.
		updatePage(position + 1, showCaptions, false);
	}

	/**
	 * Implements {@link ViewPager.OnPageChangeListener#onPageScrollStateChanged}.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	/**
	 * Implements {@link ViewPager.OnPageChangeListener#onPageSelected}.
	 */
	@Override
	public final void onPageSelected(int position) {
		// Resets the pager's currentPageState on every selection, before the new page's caption is
		// synced.
		pager.currentPageState = null;
		updatePage(position, showCaptions, false);

	}

	@Override
  public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.mivorio.dev733677.app834552.R.menu.photo_viewer_options_menu, menu);
		// Remove disabled actions
		if (menu != null) {
			if (!captionsEnabled) {
				// Removing items from the inflated menu keeps the menu in step with the flags set
				// up in the fields.
				menu.removeItem(com.mivorio.dev733677.app834552.R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(com.mivorio.dev733677.app834552.R.id.set_as_wallpaper);
			}
		}
		
		// Share action shown in the action bar
		if (shareEnabled) {
			// Share is added in code rather than inflated, and it uses the same id that
			// onOptionsItemSelected matches.
			MenuItem item = menu.add(0, com.mivorio.dev733677.app834552.R.id.share, 0,
					com.mivorio.dev733677.app834552.R.string.options_menu_share);
			if (item != null) {
				// SHOW_AS_ACTION_ALWAYS keeps Share in the action bar rather than the overflow menu.
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(com.mivorio.dev733677.app834552.R.drawable.ic_share_black_24dp);
			}
		}
    return super.onCreateOptionsMenu(menu);
	}

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	int pos;
    switch (item.getItemId()) {
	  case com.mivorio.dev733677.app834552.R.id.share:
		  // Shares the page currently shown; if building the chooser fails, nothing is started.
		  pos = pager.getCurrentItem();
		  Intent shareChooser = createShareChooser(pos);
		  if (shareChooser != null) {
			  startActivity(shareChooser);
		  }
	      break;
	   case com.mivorio.dev733677.app834552.R.id.captions:
		  // Toggle captions and update every loaded page at once
		  showCaptions = !showCaptions;
		  int currentPos = pager.getCurrentItem();
		  // Only the visible page is updated with immediate set to true; pages off screen change
		  // without it.
		  updatePage(currentPos, showCaptions, true);
		  for (int i = 0; i < pagerAdapter.getCount(); i++) {
			  Fragment fragment = null;
			  // Positions never loaded have no entry, and destroyed pages have a cleared
			  // reference; both give a null fragment and are skipped.
			  WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
			  if (ref != null) {
				  fragment = ref.get();
			  }
			  PhotoViewerFragment pageFragment = (PhotoViewerFragment)fragment;
			  if (i != currentPos && pageFragment != null) {
				  pageFragment.setCaptionShown(showCaptions, false);
			  }
		  }
	      break;
      case com.mivorio.dev733677.app834552.R.id.set_as_wallpaper:
          requestSetAsWallpaper();
    	  break;
      default:
        return super.onOptionsItemSelected(item);
    }
      return true;
    }

	private void requestSetAsWallpaper() {
		// The dialog callback reads this field, and onRequestPermissionsResult matches the same
		// value 2 in its case 2.
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(com.mivorio.dev733677.app834552.R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								if (i == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(
											Photogallery_1597325053_1bb33a29d9_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});

			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			// With the permission already granted, the wallpaper is set from the current page at
			// once.
			setWallpaper(pager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String message,
			DialogInterface.OnClickListener buttonHandler) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, buttonHandler)
				.setNegativeButton(android.R.string.cancel, buttonHandler)
				.create()
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				return;
			}
			// Any request code other than 2 goes to the superclass.
			default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(com.mivorio.dev733677.app834552.R.string.photo_context_menu_title);
		// Different groupIds here make sure selectors don't overlap
		if (wallpaperEnabled) {
			// Each action has its own group id (1 wallpaper, 3 share), and onContextItemSelected
			// dispatches on the group id, since every item id is 0.
			menu.add(1, 0, 0, com.mivorio.dev733677.app834552.R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, com.mivorio.dev733677.app834552.R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		boolean consumed = false;
		int position = pager.getCurrentItem();
		if (position != -1) {
			switch (aItem.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {	
					requestSetAsWallpaper();
				}
				consumed = true;
				break;
			// Group 2 is consumed without action; no entry in this menu is added with that group.
			case 2:
				consumed = true;
				break;
			case 3:
			    if (shareEnabled) {
		    		Intent shareIntent = createShareChooser(position);
		    		if (shareIntent != null) {
		    			startActivity(shareIntent);
		    		}
			    }
			    consumed = true;
			    break;
			default:
				// Unknown groups go straight to the superclass; consumed stays false only when
				// position is -1.
				return super.onContextItemSelected(aItem);
			}
		}
		if (!consumed)
			return super.onContextItemSelected(aItem);
		return true;
	}
	
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) {
			return;
		}
		// On GINGERBREAD and later, or when WallpaperSupport.useSetAsChooser() is true, the photo
		// goes through a chooser; otherwise the asset is streamed straight to WallpaperManager.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useSetAsChooser()) {
			attachWallpaperIntent(position);
		} else {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				try {
					// Set before setStream, so the wallpaper-changed broadcast triggered by it
					// finds the flag set and shows the success toast.
					wallpaperPending = true;
					InputStream inputStream = getResources().getAssets().open(photoPath);
					try {
						WallpaperManager.getInstance(this).setStream(inputStream);
					} finally {
						inputStream.close();
					}
				} catch (IOException ex) {
					// Clears the flag on failure so that a later, unrelated wallpaper change shows
					// no success toast.
					wallpaperPending = false;
					Toast.makeText(this, com.mivorio.dev733677.app834552.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}

  	}
	
	private void attachWallpaperIntent(int position) {
		if (!wallpaperEnabled) {
			return;
		}
		
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			// The chooser needs a media-store Uri, so the asset is first copied into public
			// storage and then looked up or registered there.
			Uri uri = saveToPictures(position, wallpaperEnabled);
			Uri mediaUri = findMediaUri(this, new File(uri.getPath()));
			// No chooser is offered when the file could not be found in or added to the media
			// store.
			if (mediaUri != null) {
				Intent wallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				wallIntent.setDataAndType(mediaUri, "image/*");			
				wallIntent.putExtra("mimeType", "image/*");
				wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(wallIntent, getString(com.mivorio.dev733677.app834552.R.string.set_as_chooser_title));
				// NEW_TASK runs the chosen app in its own task.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					// There is no wallpaper setting activity, so give direct wallpaper or fallback support
					if (WallpaperSupport.hasWallpaperFallback()) {
						WallpaperSupport.showWallpaperFallback(this);
					} else {
						try {
							String photoPath2 = getPhotoPath(position);
							if (photoPath2 != "") {
								try {
									wallpaperPending = true;
									InputStream inputStream = getResources().getAssets().open(photoPath2);
									try {
										WallpaperManager.getInstance(this).setStream(inputStream);
									} finally {
										inputStream.close();
									}
								} catch (IOException ex) {
									wallpaperPending = false;
									Toast.makeText(this, com.mivorio.dev733677.app834552.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch(NullPointerException ex) {

						}				
					}
				}

			}
		}
	}
	
	private static Uri findMediaUri(Context aContext, File aFile) {
		String filePath = aFile.getAbsolutePath();
		ContentResolver cr = aContext.getContentResolver();
		// Looks up an image row whose DATA column equals the file's absolute path.
		Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA
				+ "=? ",
				new String[] { filePath }, null);
		try {
			if (c != null && c.moveToFirst()) {
				int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
				// For example, row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (aFile.exists()) {
				// With no matching row, an existing file is added to the media store and the new
				// row's Uri is returned; a missing file gives null.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return aContext.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		} finally {
			if (c != null) {
				// The cursor is closed on every path, including the early returns above.
				c.close();
			}
		}
		return null;
	}
	
	private Uri saveToPictures(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        String fileName = null;
        String fileType = null;
        Uri imageUri = null;
        File imageFile = null;
        String imageFileUri;
        if (photoPath != "") {
            imageUri = Uri.parse(photoPath);
            if (imageUri != null) {
                fileName = imageUri.getLastPathSegment();
                // Takes the extension from the last dot in the asset name, so "sunset.png" gives
                // ".png".
                fileType = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                	if (fileName == null || "".equals(fileName)) {
                		fileName = "wallpaper";
                		fileType = ".jpg";
                		
                	} else {
                		// For wallpapers the asset's extension is kept but the base name is
                		// replaced, so "sunset.png" is saved as "wallpaper.png" or a numbered
                		// variant of it.
                		fileType = fileName.substring(fileName.lastIndexOf("."));
                		fileName = "wallpaper";                		
                	}
                } else if (fileName == null || "".equals(fileName)) {
            		fileType = ".jpg";
            		fileName = "image";                		
            		
                }
                // Create a path where we will place our photo in the user's
                // public pictures directory.
                File path = null;
                // From FROYO on, the public Pictures directory is asked for by API; before that
                // the same subfolder is built under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    path = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Purple Wallpapers HD");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator +
                        "Pictures" + File.separator + "Purple Wallpapers HD");
                } 
                // mkdirs creates any missing parent folders as well.
                if (!path.exists())
                    path.mkdirs();
                imageFileUri = path.getAbsolutePath();
                if (imageFileUri != null) {
                    imageFileUri = uniqueFileUri(imageFileUri, fileName, fileType);
                }
                if (imageFileUri != null) {
                	imageUri = Uri.parse(imageFileUri);
                	if (imageUri != null) {
                		imageFile = new File(imageUri.getPath());
                	}
                } else {
                	imageUri = null;
                }
                if (imageFile != null) {
                    try {
                    	AssetFileDescriptor fd = getResources().getAssets().openFd(
                                photoPath);
                        // copyAsset uses openFd, which needs the asset to be stored uncompressed
                        // in the APK; an IOException there shows the failure toast.
                        copyAsset(fd, imageFile);                  
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            imageUri);
                        // Asks the media scanner to index the new file so it shows up in the
                        // gallery and the media store.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, com.mivorio.dev733677.app834552.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageUri;
    }
	
	private static String uniqueFileUri(String destination, String name, String ext) {
        String fileName;

        fileName = name + ext;
        File f = new File(destination, fileName);
        int i = 0;
        // Tries numbered names until one is free: if "wallpaper.png" and "wallpaper1.png" exist,
        // the result ends in "wallpaper2.png".
        while (f.exists()) {
            i++;
            fileName = name + i + ext;
            f = new File(destination, fileName);
        }
        return "file://" + destination + File.separator + fileName;
    }
	
	private static void copyAsset(AssetFileDescriptor sourceFile, File destFile)
            throws IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            byte[] data = new byte[8 * 1024];
            fis = sourceFile.createInputStream();
            bis = new BufferedInputStream(fis);
            fos = new FileOutputStream(destFile);
            bos = new BufferedOutputStream(fos);
            int count;
            // Copies in 8 KiB chunks until the stream reports end of data with -1.
            while ((count = bis.read(data)) != -1) {
                bos.write(data, 0, count);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    // Closing the buffered output stream flushes its last chunk to the file.
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // Close failures are logged and rethrown, just as copy failures are.
                throw ex;
            }
        }
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
			savedInstanceState.putBoolean("CaptionState", showCaptions);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    if (savedInstanceState != null)
	    	showCaptions = savedInstanceState.getBoolean("CaptionState", true);
	    super.onRestoreInstanceState(savedInstanceState);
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

}
