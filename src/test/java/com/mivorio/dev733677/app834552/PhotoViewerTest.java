/*
 * Robolectric tests of the viewer Photogallery_1597325053_1bb33a29d9_Content. They cover the start
 * position, paging, captions across pages and recreation, sharing from the menu and by long press,
 * the wallpaper entry behind wallpaperEnabled, and denied requests. They reuse PhotoIndexTest's
 * helpers and read pages through the viewer's pager and pagerAdapter fields.
 */
package com.mivorio.dev733677.app834552;

import static com.mivorio.dev733677.app834552.PhotoIndexTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

	/**
	 * A null position leaves index_position out of the intent; the controller is returned
	 * unstarted so a test can pick setup() or setup(Bundle).
	 */
	static ActivityController<Photogallery_1597325053_1bb33a29d9_Content> open(Integer position) {
		Intent intent = new Intent();
		if (position != null) {
			intent.putExtra("index_position", position);
		}
		return Robolectric.buildActivity(Photogallery_1597325053_1bb33a29d9_Content.class, intent);
	}

	static View page(Photogallery_1597325053_1bb33a29d9_Content viewer, int position) {
		// ViewPager by default keeps one page on each side of the current one, so tests read only
		// the current page and its neighbours.
		return viewer.pagerAdapter.fragments.get(position).get().getView();
	}

	static TextView caption(Photogallery_1597325053_1bb33a29d9_Content viewer, int position) {
		return page(viewer, position).findViewById(R.id.photo_caption);
	}

	@Test
	public void viewerOpensAtTheTappedPhotoAndSwipesBetweenPages() throws Exception {
		// Without index_position the viewer opens at page 0.
		assertEquals(0, open(null).setup().get().pager.getCurrentItem());
		Photogallery_1597325053_1bb33a29d9_Content viewer = open(1).setup().get();
		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals(16, viewer.pager.getPageMargin());
		// The manifest's unpinned theme is swapped for the pinned one: the pages start below the bar.
		int[] pagerTop = new int[2];
		viewer.pager.getLocationInWindow(pagerTop);
		assertEquals(viewer.getSupportActionBar().getHeight(), pagerTop[1]);

		viewer.pager.beginFakeDrag();
		// Dragging left by half the page width is far enough for the pager to settle on the next
		// page, 2.
		viewer.pager.fakeDragBy(-viewer.pager.getWidth() / 2f);
		viewer.pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, viewer.pager.getCurrentItem());

		String[] titles = { "Red", "Green", "Blue" };
		// Starts at 1 because, on page 2, page 0 is beyond the pager's one-page offscreen limit.
		for (int i = 1; i < 3; i++) {
			assertEquals(titles[i], ((TextView) page(viewer, i).findViewById(R.id.photo_title)).getText().toString());
			assertEquals("A " + titles[i].toLowerCase() + " placeholder photo", caption(viewer, i).getText().toString());
			ImageView photo = page(viewer, i).findViewById(R.id.photo);
			await(() -> photo.getDrawable() != null);
			assertTrue(near(COLORS[i], centreColor(photo)));
		}
	}

	@Test
	public void captionsToggleOnEveryLivePageAndSurviveRotation() {
		ActivityController<Photogallery_1597325053_1bb33a29d9_Content> controller = open(1).setup();
		Photogallery_1597325053_1bb33a29d9_Content viewer = controller.get();
		assertEquals(View.VISIBLE, caption(viewer, 1).getVisibility());
		shadowOf(viewer).clickMenuItem(R.id.captions);
		// Page 1 is hidden before any idle, while pages 0 and 2 are checked only after the main
		// looper runs.
		assertEquals(View.GONE, caption(viewer, 1).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, caption(viewer, 0).getVisibility());
		assertEquals(View.GONE, caption(viewer, 2).getVisibility());

		// Recreation must keep captions hidden, and a second toggle from there shows them again.
		viewer = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, caption(viewer, 1).getVisibility());
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, caption(viewer, 1).getVisibility());
	}

	@Test
	public void shareCopiesThePhotoAndSharesItThroughFileProvider() throws Exception {
		Photogallery_1597325053_1bb33a29d9_Content viewer = open(2).setup().get();
		shadowOf(viewer).clickMenuItem(R.id.share);
		Intent byMenu = shadowOf(viewer).getNextStartedActivity();
		longPressAndPick(page(viewer, 2).findViewById(R.id.photo), "Share");
		// The menu's share and the long-press share must build the same chooser.
		for (Intent chooser : new Intent[] { byMenu, shadowOf(viewer).getNextStartedActivity() }) {
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			// The receiving app can read the URI only with this grant.
			assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
			// This authority differs from FileAssetProvider's: the viewer shares a copy of the
			// photo from its files directory, read here through the content resolver.
			assertEquals("com.mivorio.dev733677.app834552.provider", stream.getAuthority());
			assertArrayEquals(bytes(viewer.getAssets().open(GALLERY + "blue.jpg")),
					bytes(viewer.getContentResolver().openInputStream(stream)));
		}
		// When the copy fails there is nothing to share, and the menu's share starts nothing.
		File files = viewer.getFilesDir();
		for (File copy : files.listFiles()) {
			assertTrue(copy.delete());
		}
		// A plain file replaces the files directory, so no copy can be written under it.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void setAsWallpaperIsOffWhileUnlicensedAndWorksBehindTheCheck() throws Exception {
		Photogallery_1597325053_1bb33a29d9_Content viewer = open(1).setup().get();
		// While wallpaperEnabled is false, the options menu omits the wallpaper entry and the
		// long-press menu has a single entry.
		assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
		assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
		View photo = page(viewer, 1).findViewById(R.id.photo);
		assertTrue(photo.performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().getCount());

		// The test's own call passes the check; the app has no way to.
		ReflectionHelpers.setField(viewer, "wallpaperEnabled", true);
		wallpaperFlow(viewer, () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper), "green.jpg");
		// Turned back off after wallpaperFlow left it on, so the chooser can start again for the
		// long-press pick.
		shadowOf(viewer.getApplication()).checkActivities(false);
		longPressAndPick(photo, "Set as wallpaper");
		Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
	}

	@Test
	public void absentCaptionKeyShowsCaptionsAndADeniedRequestDoesNothing() {
		// An empty saved-state bundle runs the restore path with no caption key, and captions
		// still show.
		Photogallery_1597325053_1bb33a29d9_Content viewer = open(0).setup(new Bundle()).get();
		assertEquals(View.VISIBLE, caption(viewer, 0).getVisibility());
		ReflectionHelpers.setField(viewer, "wallpaperEnabled", true);
		// Even with the wallpaper entry enabled, a denied storage request starts nothing.
		viewer.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}
}
