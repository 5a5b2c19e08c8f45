/*
 * Runs the editing screen in Robolectric with one back camera registered and checks the camera
 * flow. The permission request and its grant should open camera "0", and taking a picture should
 * add it to the sticker board. Choosing the camera again should replace the preview, and a denial
 * is handled in either of two ways.
 */
package com.valdano.flavorFrame.Fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera: asked for with the permission, previewed in the frame's place, and its picture
 * becomes a sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /**
     * The permission list the activity is expected to ask for, and the list fed back in its
     * result.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** Opens the editing screen on a phone with a back camera and chooses the camera. */
    private TestApp chooseCamera() {
        TestApp app = new TestApp();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Marks the camera as back-facing, the only kind the camera classes open.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager manager = (CameraManager) app.activity.getSystemService(Context.CAMERA_SERVICE);
        // Registers it under id "0", the id the opened device is checked against later.
        shadowOf(manager).addCamera("0", back);
        app.openWithFrame("frames/frame_portrait.png");
        MainWindow.select_pic.getView().findViewById(R.id.button_show_camera).performClick();
        TestApp.idle();
        return app;
    }

    @Test
    public void theCameraAsksForThePermissionAndOpensOnceItIsGranted() {
        // Each test starts from chooseCamera, so the permission request below comes from choosing
        // the camera.
        TestApp app = chooseCamera();
        ShadowActivity.PermissionsRequest asked = shadowOf(app.activity).getLastRequestedPermission();
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        assertEquals(PLApplication.ALL_PERMISSIONS_REQUEST_CODE, asked.requestCode);

        shadowOf(app.activity.getApplication()).grantPermissions(CAMERA);
        // Robolectric does not deliver the result itself, so the test grants the permission and
        // then calls the callback with the code the activity asked with.
        app.activity.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.idle();

        assertEquals(View.VISIBLE, app.main.getView().findViewById(R.id.camera_background).getVisibility());
        // The camera fragment's texture view is the only child of the camera container.
        TextureView preview = (TextureView) ((ViewGroup) app.main.getView().findViewById(R.id.camera)).getChildAt(0);
        // the renderer hands the preview its surface
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The test calls the listener itself, with the view's laid-out size, which triggers
        // openCamera.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        TestApp.idle();

        // ShadowCameraManager keeps the last device it opened in a static field, read here by
        // reflection.
        CameraDevice opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "lastDevice");
        assertNotNull(opened);
        assertEquals("0", opened.getId());

        app.main.getView().findViewById(R.id.button_take_picture).performClick();
        TestApp.idle();
        ViewGroup board = app.main.getView().findViewById(R.id.container_img_stickers);
        View frame = app.main.getView().findViewById(R.id.frame_fondo);
        // The picture becomes the board's one sticker, sized exactly as the frame.
        assertEquals(1, board.getChildCount());
        assertEquals(frame.getWidth(), board.getChildAt(0).getLayoutParams().width);
        assertEquals(frame.getHeight(), board.getChildAt(0).getLayoutParams().height);

        // chosen again, the camera's new preview takes the old one's place
        app.main.getView().findViewById(R.id.add_picture).performClick();
        TestApp.idle();
        MainWindow.select_pic.getView().findViewById(R.id.button_show_camera).performClick();
        TestApp.idle();
        ViewGroup camera = app.main.getView().findViewById(R.id.camera);
        assertEquals(1, camera.getChildCount());
        // assertSame ties the remaining child to the current cam_fragment, so the earlier preview
        // was removed rather than left beside it.
        assertSame(app.main.cam_fragment.getView(), camera.getChildAt(0));
    }

    @Test
    public void aDenialExplainsWhyTheCameraIsNeededOrElseOpensTheAppSettings() {
        TestApp app = chooseCamera();
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // With a rationale to show, the denial brings up a dialog explaining the need.
        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        app.activity.onRequestPermissionsResult(PLApplication.ALL_PERMISSIONS_REQUEST_CODE, CAMERA, denied);
        TestApp.idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Permission is needed for the camera, to take the photos", message.getText().toString());

        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        app.activity.onRequestPermissionsResult(PLApplication.ALL_PERMISSIONS_REQUEST_CODE, CAMERA, denied);
        // Without a rationale the activity starts the app's details screen in the system settings,
        // addressed by a package: URI.
        Intent settings = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.valdano.flavorFrame", settings.getDataString());

        // another permission granted first: the camera's denial is still explained
        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        app.activity.onRequestPermissionsResult(PLApplication.ALL_PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        TestApp.idle();
        // assertNotSame shows that a new dialog appeared, rather than the first one being read
        // again.
        assertNotSame(message, ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("the camera, to take the photos"));
    }
}
