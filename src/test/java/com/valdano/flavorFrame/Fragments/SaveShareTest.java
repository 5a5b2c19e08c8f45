/*
 * Checks what saving and sharing the framed picture produce. Saving must add one JPEG to the media
 * store with the canvas's size, the frame's colour at its edge and the sticker's colour in the
 * middle. Sharing must send the stored picture through a chooser with a fixed text, then ask once,
 * after a delay, for a rating; a positive answer is stored in preferences and opens the store
 * page.
 */
package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.module.palmeralabs.plutil.PLStorePreference.storePreferences;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Saving the framed picture to the media store, and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * Compares only red, green and blue, each within 11, because JPEG compression shifts colours;
     * alpha is ignored. Example: expected 0xFFE91E63 has red 233, so an actual red of 240 passes
     * and 245 fails. The failure message is the actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void saveStoresTheFrameWithItsStickersAsAJpeg() throws IOException {
        TestApp app = TestApp.framedPhoto();
        app.main.getView().findViewById(R.id.button_save_picture).performClick();
        TestApp.idle();

        // The confirmation is found as a text anywhere in the activity's view tree.
        assertTrue(TestApp.shows(app.activity, "Picture saved"));
        List<Uri> saved = ImagesMediaStore.getUris();
        // One save adds exactly one media store entry.
        assertEquals(1, saved.size());
        File file = ImagesMediaStore.uri_content_to_file(saved.get(0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picture = BitmapFactory.decodeFile(file.getPath(), options);
        // decodeFile fills outMimeType, which shows the saved format whatever the file's name is.
        assertEquals("image/jpeg", options.outMimeType);
        View canvas = app.main.getView().findViewById(R.id.container_canvas);
        // The saved picture has the canvas's laid-out size, not the frame bitmap's.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getHeight(), picture.getHeight());
        // Near the left edge is the portrait frame's pink; the centre shows the blue photo through
        // the frame's transparent window.
        assertNear(0xFFE91E63, picture.getPixel(3, picture.getHeight() / 2));
        assertNear(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void shareSendsTheSavedPictureThenAsksOnceForARating() throws IOException {
        TestApp app = TestApp.framedPhoto();
        app.main.getView().findViewById(R.id.button_share_picture).performClick();
        TestApp.idle();

        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the first media store entry, so sharing stores the picture before
        // sending it.
        assertEquals(ImagesMediaStore.getUris().get(0), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Picture made with Flower Photo Frames.\n https://play.google.com/store/apps/details?id=com.valdano.flavorFrame",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // No dialog shows right after sharing; the rating request comes only after a delay.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Eleven seconds of looper time are enough for the rating dialog to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like the app? Please rate it", shadowOf(rating).getMessage().toString());
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The positive button stores ya_votado as true and opens the store page through a market
        // URI.
        assertTrue(storePreferences.getBoolean(app.activity, "ya_votado"));
        assertEquals("market://details?id=com.valdano.flavorFrame", shadowOf(app.activity).getNextStartedActivity().getDataString());

        // once rated, a later share does not ask again
        app.main.getView().findViewById(R.id.button_share_picture).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The latest dialog is still the first one, so no new rating request was shown.
        assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
    }
}
