/*
 * Checks how photos picked from the gallery become stickers and how touches change them. Photos
 * are single-colour files from TestApp.photo, handed back as gallery results; each becomes the
 * last child of the sticker board. TestApp.touch dispatches its events to the board,
 * container_img_stickers, not to a sticker, so the board picks which sticker a gesture moves. The
 * tests then read the sticker's translation, scale and rotation, the button bars' visibility, and
 * the order of the board's children.
 */
package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.viewTouch.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * Photos become stickers on the board, which the user moves, scales, turns, sends back and deletes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /**
     * Reads the visibility of a view in MainWindow's layout by its id.
     */
    private int visibility(TestApp app, int id) {
        return app.main.getView().findViewById(id).getVisibility();
    }

    @Test
    public void aGalleryPhotoBecomesAStickerShowingIt() throws IOException {
        TestApp app = new TestApp();
        app.openWithFrame("frames/frame_portrait.png");

        Intent asked = app.chooseFromGallery();
        // The gallery choice asks the system for content of any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        ImageViewTouch sticker = app.addGalleryPhoto(TestApp.photo(Color.RED, 60, 80));
        Bitmap shown = ((GlideBitmapDrawable) sticker.getDrawable()).getBitmap();
        // Glide loads the sticker's image, so its drawable is a GlideBitmapDrawable whose centre
        // must be the photo's red.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        View frame = app.main.getView().findViewById(R.id.frame_fondo);
        // The sticker takes the frame view's laid-out size, although the photo is only 60 by 80.
        assertEquals(frame.getWidth(), sticker.getLayoutParams().width);
        assertEquals(frame.getHeight(), sticker.getLayoutParams().height);
    }

    @Test
    public void aDragMovesTheStickerAndHidesTheButtonsUntilTheFingerLifts() throws IOException {
        TestApp app = TestApp.framedPhoto();
        ImageViewTouch sticker = app.lastSticker();

        app.touch(MotionEvent.ACTION_DOWN, 50, 60);
        app.touch(MotionEvent.ACTION_MOVE, 80, 100);
        // While a finger moves, the button bar is hidden.
        assertEquals(View.GONE, visibility(app, R.id.botonera));
        app.touch(MotionEvent.ACTION_UP, 80, 100);

        // A drag from 50,60 to 80,100 moves the sticker by exactly the finger's travel: 30 across
        // and 40 down.
        assertEquals(30f, sticker.getTranslationX(), 0.01);
        assertEquals(40f, sticker.getTranslationY(), 0.01);
        // Both button bars show again once the finger lifts.
        assertEquals(View.VISIBLE, visibility(app, R.id.botonera));
        assertEquals(View.VISIBLE, visibility(app, R.id.botones_sticker));
    }

    @Test
    public void aPinchScalesAndTurnsTheSticker() throws IOException {
        TestApp app = TestApp.framedPhoto();
        ImageViewTouch sticker = app.lastSticker();

        app.touch(MotionEvent.ACTION_DOWN, 50, 100);
        // The pointer index 1 is packed into the action, so this is the second finger going down,
        // 100 pixels right of the first.
        app.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 150, 100);
        // the fingers' distance doubles and their line turns a quarter
        app.touch(MotionEvent.ACTION_MOVE, 50, 100, 50, 300);
        app.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 50, 300);
        app.touch(MotionEvent.ACTION_UP, 50, 100);

        // The distance goes from 100 to 200, giving a scale of 2; the line between the fingers
        // goes from pointing right to pointing down, which with y growing downward is a turn of
        // +90 degrees.
        assertEquals(2f, sticker.getScaleX(), 0.01);
        assertEquals(2f, sticker.getScaleY(), 0.01);
        assertEquals(90f, sticker.getRotation(), 0.01);
    }

    @Test
    public void deleteAfterSendBackRemovesTheSelectedSticker() throws IOException {
        TestApp app = new TestApp();
        app.openWithFrame("frames/frame_portrait.png");
        ImageViewTouch first = app.addGalleryPhoto(TestApp.photo(Color.RED, 60, 80));
        ImageViewTouch second = app.addGalleryPhoto(TestApp.photo(Color.GREEN, 60, 80));
        ImageViewTouch third = app.addGalleryPhoto(TestApp.photo(Color.BLUE, 60, 80));

        // a touch selects the sticker on top
        app.touch(MotionEvent.ACTION_DOWN, 50, 60);
        app.touch(MotionEvent.ACTION_UP, 50, 60);
        // Send back moves the selected sticker, the blue one added last, to index 0, below the
        // others.
        app.main.getView().findViewById(R.id.button_send_back).performClick();
        ViewGroup board = app.main.getView().findViewById(R.id.container_img_stickers);
        assertSame(third, board.getChildAt(0));
        app.main.getView().findViewById(R.id.button_delete_picture).performClick();

        // Delete removes the selected sticker; the other two keep their order and the removed view
        // is detached.
        assertEquals(2, board.getChildCount());
        assertSame(first, board.getChildAt(0));
        assertSame(second, board.getChildAt(1));
        assertFalse(third.isAttachedToWindow());
    }
}
