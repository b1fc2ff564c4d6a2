/*
 * Tests the album path. Choosing the Photos section shows the album grid with three images, and
 * tapping the second thumbnail opens AlbumImageActivity at that image with its caption. The intent
 * MainActivity starts on the tap is used to build the album activity, whose flipper is awaited
 * until it leaves its first child.
 */
package com.cyvotia.app160664.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app160664.AppTestSupport;
import com.cyvotia.app160664.R;
import com.cyvotia.app160664.activity.AlbumImageActivity;
import com.cyvotia.app160664.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	@Test
	public void tappingAThumbnailOpensTheFullImageWithItsCaption() {
		MainActivity main = AppTestSupport.startApp();

		// The drawer lists the sections in config order; "Photos" (type album) is the third.
		ListView sections = main.findViewById(R.id.section_list);
		// Position and id are both 2; no clicked view is passed.
		sections.performItemClick(null, 2, 2);
		ViewFlipper flipper = main.findViewById(R.id.main_content_flipper);
		GridView grid = main.findViewById(R.id.albumview);
		// Waits for the grid to be shown and filled, since the album loads off the main looper.
		AppTestSupport.waitFor(() -> flipper.getCurrentView() == grid && grid.getCount() == 3);

		// Passes the grid child at position 1 as the clicked view.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		AlbumImageActivity album = Robolectric.buildActivity(AlbumImageActivity.class, intent).setup().get();
		ViewFlipper albumFlipper = album.findViewById(R.id.album_content_flipper);
		// Checks only after the flipper has left child 0, so the caption is not read too early.
		AppTestSupport.waitFor(() -> albumFlipper.getDisplayedChild() != 0);
		assertEquals(1, albumFlipper.getDisplayedChild());
		assertEquals("Green park", ((TextView) album.findViewById(R.id.album_caption)).getText().toString());
	}
}
