/*
 * Hosts a camera preview. newInstance records the view size and makes the PLCamera. onCreateView
 * builds a texture view of that size, registers the fragment for its surface events and hands the
 * view to the camera. A size change re-runs the camera's transform.
 */
package com.valdano.flavorFrame.camera.Fragments;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.valdano.flavorFrame.camera.AutoFitTextureView;
import com.valdano.flavorFrame.camera.PLCamera;

/**
 * Shows the camera's preview in a view of the given size. The camera opens once the view's
 * surface is ready and closes when the view goes.
 */
public class CameraFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";

    private PLCamera camera = null;

    public static CameraFragment newInstance(int width, int height, int mode, Activity activity) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        fragment.setArguments(args);
        // The camera lives in a field, not in the arguments, so getCamera returns it from
        // newInstance onward, before any view exists.
        fragment.camera = new PLCamera(activity, mode);
        return fragment;
    }

    public PLCamera getCamera() {
        return camera;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoFitTextureView view = new AutoFitTextureView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(getArguments().getInt(ARG_WIDTH), getArguments().getInt(ARG_HEIGHT)));
        view.setSurfaceTextureListener(this);
        // The camera must hold this view before the surface arrives, because the camera classes
        // preview into the view's surface texture.
        camera.setTextureView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The camera is closed before the view is torn down.
        camera.closeCamera();
        super.onDestroyView();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        camera.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        camera.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
