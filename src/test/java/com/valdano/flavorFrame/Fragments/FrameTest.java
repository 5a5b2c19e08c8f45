/*
 * Checks how the editing screen shows a chosen frame, and what happens when no frame is chosen.
 * Each test starts a fresh app through TestApp, which opens MainWindow, picks a frame asset in the
 * grid and waits until the frame view has a width. The helpers then read the shown bitmap and
 * compare its size, and the sticker board's size, with a 300 by 400 picture fitted into
 * container_all. Native graphics mode gives real bitmap sizes and pixels to compare.
 */
package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;


import com.valdano.flavorFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Choosing a frame: the grid lists assets/frames, and MainWindow fits the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

    private static final int PINK = 0xFFE91E63;
    private static final int GREEN = 0xFF4CAF50;

    /**
     * The cast requires the frame view to hold a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private Bitmap shownFrame(TestApp app) {
        ImageView frame = app.main.getView().findViewById(R.id.frame_fondo);
        return ((BitmapDrawable) frame.getDrawable()).getBitmap();
    }

    /** The size MainWindow gives a portrait-shaped picture of width x height in container_all. */
    private static int[] fitted(View container, int width, int height) {
        // Example: in a 600 by 600 container, 300/400 = 0.75 is not above 600/600 = 1.0, so the
        // height bounds the picture and the result is 450 by 600.
        float ratio = (float) width / height;
        if (ratio > (float) container.getWidth() / container.getHeight()) {
            // When the picture is relatively wider than the container, it keeps the full container
            // width and its height is scaled by the same factor, truncated by the int cast.
            return new int[]{container.getWidth(), (int) (height * ((float) container.getWidth() / width))};
        }
        return new int[]{(int) (width * ((float) container.getHeight() / height)), container.getHeight()};
    }

    private void assertBoardFitsFrame(TestApp app, Bitmap shown) {
        View container = app.main.getView().findViewById(R.id.container_all);
        // Both frames are checked against the shape of a 300 by 400 picture, so a landscape frame
        // must come out turned to this same portrait shape.
        int[] size = fitted(container, 300, 400);
        assertEquals(size[0], shown.getWidth());
        assertEquals(size[1], shown.getHeight());
        View board = app.main.getView().findViewById(R.id.container_img_stickers);
        // The board's layout params must match the frame bitmap's size exactly, so stickers cover
        // the same area as the frame.
        assertEquals(size[0], board.getLayoutParams().width);
        assertEquals(size[1], board.getLayoutParams().height);
        // the frame's window stays transparent, so the stickers below show through it
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void aPortraitFrameIsFittedAsItIs() {
        TestApp app = new TestApp();
        app.openWithFrame("frames/frame_portrait.png");

        Bitmap shown = shownFrame(app);
        assertBoardFitsFrame(app, shown);
        // The pixel two in from the left edge at mid-height must be the pink that the portrait
        // asset has there; a turned or misplaced frame gives another colour.
        assertEquals(PINK, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(0f, app.main.getView().findViewById(R.id.button_save_picture).getRotation(), 0);
    }

    @Test
    public void aLandscapeFrameIsTurnedAQuarter() {
        TestApp app = new TestApp();
        app.openWithFrame("frames/frame_landscape.png");

        Bitmap shown = shownFrame(app);
        assertBoardFitsFrame(app, shown);
        assertEquals(GREEN, shown.getPixel(2, shown.getHeight() / 2));
        // A turned frame turns the save button by 90 degrees too, while a portrait frame leaves it
        // at 0.
        assertEquals(90f, app.main.getView().findViewById(R.id.button_save_picture).getRotation(), 0);
    }

    @Test
    public void cancellingTheFirstPickClosesTheEditingScreen() {
        TestApp app = new TestApp();
        Intent grid = app.openMainWindow();
        // A cancelled result with no data, handed back for the grid's intent, is how backing out
        // of the first frame pick looks to the activity.
        shadowOf(app.activity).receiveResult(grid, Activity.RESULT_CANCELED, null);
        TestApp.idle();

        assertFalse(app.main.isAdded());
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.am_container) instanceof IntroWindow);
    }
}
