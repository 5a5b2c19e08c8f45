/*
 * Covers the saved pictures end to end: the empty message, the viewer activity with its thumbnail
 * list and page viewer kept in step, sharing a picture, and picking one back onto the board.
 * Pictures are made by clicking the save button on a framed photo from TestApp, and the started
 * viewer intent is then run as a real GalleryViewerActivity. Looper time is advanced by hand,
 * because loading and delayed work run only while the main looper is idled.
 */
package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;
import com.valdano.flavorFrame.Views.gallery_stickers.Activities.GalleryViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * The saved pictures: browsed in the viewer, shared from it, and picked back into the frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Idling after the click lets the work posted by saving run before the media store is read.
     */
    private void save(TestApp app) {
        app.main.getView().findViewById(R.id.button_save_picture).performClick();
        TestApp.idle();
    }

    private static void tap(View view, float x, float y) {
        // The down and up share one position and are 10 ms apart, so the list sees a tap, not a
        // drag; the 500 ms of looper time lets callbacks posted after the up run before the test
        // checks the result.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean highlighted(RecyclerView list, int position) {
        // A thumbnail counts as highlighted when it has left padding; the view holder is null if
        // the position is not laid out, which throws here.
        return list.findViewHolderForAdapterPosition(position).itemView.getPaddingLeft() > 0;
    }

    @Test
    public void theSavedPicturesShowInTheViewerWhereThumbnailsAndPagesFollowEachOther() throws IOException {
        TestApp app = TestApp.framedPhoto();
        app.activity.findViewById(R.id.text_view_saved).performClick();
        TestApp.idle();
        // With nothing saved, the saved-pictures text shows this message and starts no activity.
        assertTrue(TestApp.shows(app.activity, "There are no saved pictures yet"));
        assertNull(shadowOf(app.activity).getNextStartedActivity());

        save(app);
        save(app);
        // Ten seconds of looper time let delayed work from the two saves finish before the viewer
        // is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.activity.findViewById(R.id.image_view_saved).performClick();
        TestApp.idle();
        Intent open = shadowOf(app.activity).getNextStartedActivity();
        // one viewer opens, and nothing says that there are no pictures
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        assertFalse(TestApp.shows(app.activity, "There are no saved pictures yet"));
        GalleryViewerActivity viewer = Robolectric.buildActivity(GalleryViewerActivity.class, open).setup().get();
        TestApp.idle();

        RecyclerView list = viewer.findViewById(R.id.recycler_list_viewer);
        ViewPager pages = viewer.findViewById(R.id.recycler_viewer);
        // Two saves give two entries in both the thumbnail list and the pager.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, pages.getAdapter().getCount());
        ImageView thumbnail = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        // On opening, the first thumbnail is the selected one.
        assertTrue(highlighted(list, 0));

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The x is the centre of the second item in list coordinates; the y assumes the row starts
        // at the top of the list.
        tap(list, second.getLeft() + second.getWidth() / 2f, second.getHeight() / 2f);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(highlighted(list, 1));

        // Passing false skips the smooth scroll, so the page change and the highlight update
        // happen on the next idle.
        pages.setCurrentItem(0, false);
        TestApp.idle();
        assertTrue(highlighted(list, 0));
        assertTrue(!highlighted(list, 1));

        shadowOf(viewer).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser, and the send intent it wraps carries the picture as
        // EXTRA_STREAM.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valdano.flavorFrame.fileprovider", shared.getAuthority());
        File first = ImagesMediaStore.uri_content_to_file(ImagesMediaStore.getUris().get(0));
        // The shared URI comes from the app's file provider and names the file of the first media
        // store entry under DCIM.
        assertTrue(shared.getPath().endsWith("/DCIM/" + first.getName()));
    }

    @Test
    public void aSavedPictureIsPickedBackIntoTheFrame() throws IOException {
        TestApp app = TestApp.framedPhoto();
        View gallery = app.main.getView().findViewById(R.id.button_view_gallery);
        gallery.performClick();
        TestApp.idle();
        // The gallery button also shows the empty message while nothing is saved.
        assertTrue(TestApp.shows(app.activity, "There are no saved pictures yet"));

        save(app);
        gallery.performClick();
        Intent open = shadowOf(app.activity).getNextStartedActivity();
        // The viewer is opened with a path_gallery extra, which marks it as a picking session.
        assertTrue(open.hasExtra("path_gallery"));
        ActivityController<GalleryViewerActivity> controller = Robolectric.buildActivity(GalleryViewerActivity.class, open).setup();
        // recreated, as on a rotation, it shows one list and one viewer
        controller.recreate();
        GalleryViewerActivity viewer = controller.get();
        TestApp.idle();
        // After recreation each container holds one child, so restoring state does not add a
        // second list or viewer.
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.container_list)).getChildCount());
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.container_viewer)).getChildCount());
        RecyclerView list = viewer.findViewById(R.id.recycler_list_viewer);
        ImageView thumbnail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        ImageView page = ((ViewPager) viewer.findViewById(R.id.recycler_viewer)).getChildAt(0).findViewById(R.id.img_viewer);
        // The page image loads asynchronously, so the test idles until its drawable is set.
        TestApp.waitFor(() -> page.getDrawable() != null);
        shadowOf(viewer).clickMenuItem(R.id.action_edit);
        // The edit action ends the viewer with RESULT_OK and data pointing at an existing file.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        Intent picked = shadowOf(viewer).getResultIntent();
        assertTrue(new File(picked.getData().getPath()).isFile());

        shadowOf(app.activity).receiveResult(open, Activity.RESULT_OK, picked);
        ViewGroup board = app.main.getView().findViewById(R.id.container_img_stickers);
        // The board then holds two stickers: the blue photo from framedPhoto and the picture
        // picked back.
        assertEquals(2, board.getChildCount());
        assertNotNull(app.lastSticker().getDrawable());
    }
}
