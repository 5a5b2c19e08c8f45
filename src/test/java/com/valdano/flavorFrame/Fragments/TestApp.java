package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import com.valdano.flavorFrame.GridStickerActivity;
import com.valdano.flavorFrame.MenuActivity;
import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.viewTouch.ImageViewTouch;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

/**
 * Drives the app as a user does: starts it, opens the editing screen, picks a frame and photos.
 */
class TestApp {

    /**
     * One app per test. main is only set once openMainWindow has run.
     */
    final ActivityController<MenuActivity> menu;
    final MenuActivity activity;
    MainWindow main;

    TestApp() {
        // a new process: no dialog or permission request is left from an earlier one
        MainWindow.select_pic = null;
        // These statics outlive a test in the same JVM, so each new app starts with them reset.
        PLApplication.start_camera_after_permission_request = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the media store under the "media" authority, with external storage mounted
        // above, so saving and listing pictures have somewhere to go.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        menu = Robolectric.buildActivity(MenuActivity.class).setup();
        activity = menu.get();
        // Runs the work setup posted, such as the first fragment transaction.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, while Glide and loaders work. */
    static void waitFor(BooleanSupplier condition) {
        // A 20 s wall-clock limit. Idling alone does not wait for background threads, so the 5 ms
        // sleep gives them time between checks.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** IntroWindow's select_first_frame: opens MainWindow, which opens the frame grid. */
    Intent openMainWindow() {
        activity.findViewById(R.id.select_first_frame).performClick();
        idle();
        // Read only after idle, once the click's fragment transaction has run.
        main = PLApplication.mainWindow;
        Intent grid = shadowOf(activity).getNextStartedActivity();
        // Fails early if anything but the frame grid was started.
        assertEquals(GridStickerActivity.class.getName(), grid.getComponent().getClassName());
        return grid;
    }

    /** Picks a frame in the grid and hands the grid's result back to MainWindow. */
    void pickFrame(Intent gridIntent, String asset) {
        // The menu is paused and stopped, as when the grid covers it. It is restarted and given
        // the result before it resumes, in the platform's order.
        menu.pause().stop();
        ActivityController<GridStickerActivity> controller = Robolectric.buildActivity(GridStickerActivity.class, gridIntent).setup();
        GridStickerActivity grid = controller.get();
        GridView gridView = grid.findViewById(R.id.gridView);
        // The grid's items load in the background.
        waitFor(() -> gridView.getCount() > 0);
        for (int i = 0; i < gridView.getCount(); i++) {
            // Items are asset paths. If none matches, nothing is clicked, and whatever result the
            // grid holds is still passed on.
            if (asset.equals(gridView.getItemAtPosition(i))) {
                gridView.performItemClick(null, i, i);
            }
        }
        controller.pause().stop().destroy();
        menu.restart();
        shadowOf(activity).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        menu.resume();
        // Waits for layout, since the frame and board sizes come from the laid-out view.
        waitFor(() -> main.getView().findViewById(R.id.frame_fondo).getWidth() > 0);
    }

    /** An app showing the portrait frame with a blue photo in it. */
    static TestApp framedPhoto() throws IOException {
        TestApp app = new TestApp();
        app.openWithFrame("frames/frame_portrait.png");
        app.addGalleryPhoto(photo(Color.BLUE, 60, 80));
        return app;
    }

    /** Opens MainWindow and puts the frame in it; the picture-source dialog then shows. */
    void openWithFrame(String asset) {
        pickFrame(openMainWindow(), asset);
    }

    /** The picture-source dialog's gallery choice; returns what it asks the system for. */
    Intent chooseFromGallery() {
        // The picture-source dialog is opened only when none is showing. After a frame is picked,
        // it is already up.
        if (MainWindow.select_pic == null) {
            main.getView().findViewById(R.id.add_picture).performClick();
            idle();
        }
        MainWindow.select_pic.getView().findViewById(R.id.button_select_photo).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a photo in the gallery; it comes back as a sticker on the board. */
    ImageViewTouch addGalleryPhoto(Uri photo) {
        // The result answers the very intent the dialog started, so it reaches the gallery
        // request.
        shadowOf(activity).receiveResult(chooseFromGallery(), Activity.RESULT_OK, new Intent().setData(photo));
        return lastSticker();
    }

    /** The sticker on top of the board, once it shows its picture. */
    ImageViewTouch lastSticker() {
        ViewGroup board = main.getView().findViewById(R.id.container_img_stickers);
        // The last child is drawn on top. On an empty board getChildAt gives null, and the wait
        // then fails.
        ImageViewTouch sticker = (ImageViewTouch) board.getChildAt(board.getChildCount() - 1);
        waitFor(() -> sticker.getDrawable() != null);
        return sticker;
    }

    /** A touch on the board of one or two fingers, at x0,y0 and x1,y1. */
    void touch(int action, float... xy) {
        // An odd trailing coordinate is ignored. Pointer ids equal their indexes.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every event has down time and event time 0, with pressure and size 1.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        main.getView().findViewById(R.id.container_img_stickers).dispatchTouchEvent(event);
        idle();
    }

    /** A photo file of one colour, as a gallery holds. */
    static Uri photo(int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        // The file is removed when the JVM ends, not when the test ends.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the sticker's colour reads back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Whether a text, such as a snackbar's, shows on the activity's screen. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the text even when it is a styled CharSequence rather than a
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
