/*
 * Shows one picture in an ImageView. The factory stores an absolute file path in the arguments,
 * onCreate copies it into path_gallery, and onCreateView inflates the item layout, finds its
 * ImageView and, when the path is non-empty, loads it through update. update can also be called
 * later with any Uri to replace the picture, but only after onCreateView has set img.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;

import plutils_image.valdano.module.com.containerImg.DrawableResource;
import plutils_image.valdano.module.com.containerImg.PLImage;

public class ImageFragment extends Fragment{

    public static final String PATH_GALLERY = "path_gallery";
    private ImageView img = null;
    /**
     * Starts empty, so a fragment made by the no-argument factory shows nothing until update is
     * called.
     */
    private String path_gallery = "";

    public ImageFragment() {

    }

    public static ImageFragment newInstance(String path_gallery) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(PATH_GALLERY, path_gallery);
        fragment.setArguments(args);
        return fragment;
    }


    public static ImageFragment newInstance() {
        ImageFragment fragment = new ImageFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path_gallery = getArguments().getString(PATH_GALLERY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.list_item_viewer, container, false);

        img = (ImageView) rootView.findViewById(R.id.img_viewer);

        if (path_gallery.length() > 0) {
            // The argument is the picture's absolute file path.
            update(Uri.parse("file://" + path_gallery));
        }

        return rootView;
    }


    /**
     * Decodes the Uri through PLImage using the application-wide context, then draws the resulting
     * resource into img, which is null before onCreateView runs.
     */
    public void update(Uri uri) {
        PLImage image = new PLImage(PLApplication.getAppContext(), uri);
        DrawableResource res = image.getPicture();
        res.draw(img);
    }
}
