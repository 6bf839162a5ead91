/*
 * Robolectric tests of the grid screen Photogallery_1597325053_1bb33a29d9, covering its layout,
 * thumbnails, tap, share, wallpaper and denied-request paths. Each test gets a freshly set-up
 * activity, since JUnit builds a new instance for each test method. The static helpers and
 * wallpaperFlow are shared with PhotoViewerTest through a static import. They drive the main
 * looper by hand, because the loader's callbacks and the dialogs only run when it is idled.
 */
package com.mivorio.dev733677.app834552;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
	/**
	 * Asset folder of the three test photos; tests append red.jpg, green.jpg or blue.jpg.
	 */
	static final String GALLERY = "Photogallery_1597325053_1bb33a29d9/gallery_0/";
	/**
	 * Index i is the colour expected at the centre of grid cell i and of viewer page i.
	 */
	static final int[] COLORS = { Color.RED, 0xff008000, Color.BLUE };

	private final Photogallery_1597325053_1bb33a29d9 index =
			Robolectric.buildActivity(Photogallery_1597325053_1bb33a29d9.class).setup().get();
	private final RecyclerView grid = index.findViewById(R.id.recycler);

	/** Idles the main looper until the check holds, while the loader's thread decodes. */
	static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
		// At most 200 rounds of 10 ms, about 2 seconds: the sleep lets the loader thread decode,
		// and idling runs the onLoaded it posted to the main looper.
		for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(check.getAsBoolean());
	}

	static int centreColor(ImageView view) {
		// Works only for a BitmapDrawable; any other drawable type fails the cast.
		android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static boolean near(int expected, int actual) {
		// A pixel passes when each colour channel is within 15, which absorbs JPEG decoding error;
		// alpha is ignored. Red (255,0,0) matches (241,0,0) but not (239,0,0).
		return Math.abs(Color.red(expected) - Color.red(actual)) < 16
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
	}

	static byte[] bytes(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	/** Long-presses the view and picks the context menu's entry with that title, as a person would. */
	static void longPressAndPick(View view, String title) {
		assertTrue(view.performLongClick());
		// The context menu shows as a list dialog only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(list.getAdapter().getItem(i).toString())) {
				list.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no context menu entry " + title);
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp")
	public void indexOpensAsAGridSizedFromTheScreen() {
		assertEquals("Photo Gallery", index.getTitle().toString());
		assertEquals(3, grid.getAdapter().getItemCount());
		assertEquals(3, grid.getChildCount());
		// min(1920, 1080) / 3 = 360; 1920 / 360 = 5.33 rounds up to 6 columns of 320 px.
		assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.thumbnail);
		assertEquals(320, thumbnail.getLayoutParams().width);
		assertEquals(320, thumbnail.getLayoutParams().height);
		// 4 dp between cells.
		assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
		assertEquals(0, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void eachCellShowsItsOwnPhoto() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Cells are read in order, each waiting for its own decode, since the single loader
			// thread finishes them one by one.
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			await(() -> thumbnail.getDrawable() != null);
			assertTrue(near(COLORS[i], centreColor(thumbnail)));
		}
	}

	@Test
	public void tappingACellOpensTheViewerAtThatPhoto() {
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1597325053_1bb33a29d9_Content.class.getName(), started.getComponent().getClassName());
		// The third cell passes position 2 to the viewer under index_position, and CLEAR_TOP
		// clears any activities above an existing viewer instead of stacking another.
		assertEquals(2, started.getIntExtra("index_position", -1));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
		longPressAndPick(grid.getChildAt(1), "Share");
		Intent chooser = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider's authority followed by the asset path, which
		// FileAssetProvider.openAssetFile strips of its slash to open.
		assertEquals("content://com.mivorio.dev733677.app834552.provider.FileAssetProvider/" + GALLERY + "green.jpg", stream.toString());
		assertArrayEquals(bytes(index.getAssets().open(GALLERY + "green.jpg")),
				bytes(index.getContentResolver().openInputStream(stream)));
		assertEquals("image/jpeg", index.getContentResolver().getType(stream));
	}

	@Test
	public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOpensTheChooser() throws Exception {
		// Cell 0 holds red.jpg, the copy that wallpaperFlow compares.
		wallpaperFlow(index, () -> longPressAndPick(grid.getChildAt(0), "Set as wallpaper"), "red.jpg");
	}

	/**
	 * Picks Set as wallpaper without the storage permission, then with the rationale due, then
	 * grants it twice, and last without any activity for the chooser.
	 */
	static void wallpaperFlow(android.app.Activity screen, Runnable pick, String photo) throws Exception {
		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		pick.run();
		// Without the permission, the screen asks for it at once under request code 2, the code
		// the later results are delivered with.
		assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

		// Where the rationale is due, a dialog comes first and its positive button asks.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		pick.run();
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
		assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
		// Drops anything started so far, so the loop below reads only the choosers its grants
		// start.
		shadowOf(screen).clearNextStartedActivities();

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Purple Wallpapers HD");
		for (String name : Arrays.asList("wallpaper.jpg", "wallpaper1.jpg")) {
			// Delivered by hand, as the system would after the grant; each call copies the photo
			// again.
			screen.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });
			// The first copy is wallpaper.jpg and the second wallpaper1.jpg, so a second copy does
			// not overwrite the first.
			File copy = new File(folder, name);
			assertArrayEquals(bytes(screen.getAssets().open(GALLERY + photo)), Files.readAllBytes(copy.toPath()));
			List<ShadowContentResolver.InsertStatement> rows = shadowOf(screen.getContentResolver()).getInsertStatements();
			// The newest MediaStore insert points its DATA column at the copy just written.
			assertEquals(copy.getPath(), rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			// The chooser wraps ATTACH_DATA on a MediaStore images URI, which lets the user pick
			// an app to set the image as.
			assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		}

		// Without any activity for the chooser, the photo is streamed to WallpaperManager, and the
		// change broadcast shows the success toast once.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The second broadcast adds no toast, so the success message is shown for the first change
		// only.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void deniedRequestAndUnboundItemDoNothing() {
		// A denial and an empty result, as when the request is cancelled, must both start nothing.
		index.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		index.onRequestPermissionsResult(2, new String[0], new int[0]);
		// An item carrying RecyclerView.NO_POSITION as its id, as an unbound cell would give, is
		// reported unhandled.
		RoboMenuItem unbound = new RoboMenuItem(RecyclerView.NO_POSITION);
		unbound.setGroupId(3);
		assertFalse(index.onContextItemSelected(unbound));
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void aRecycledCellKeepsTheDrawableOfItsNewPhoto() {
		ImageView view = new ImageView(index);
		view.setTag(GALLERY + "blue.jpg");
		// The view was recycled to blue.jpg before red.jpg finished, so the late drawable must not
		// land on it.
		new ThumbnailRequest(view, GALLERY + "red.jpg").onLoaded(new BitmapDrawable(index.getResources(),
				android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
		assertNull(view.getDrawable());
	}
}
