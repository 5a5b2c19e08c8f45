/*
 * Shows the intro screen with three actions: start framing, which stacks MainWindow on top; open
 * the saved-images gallery; and rate the app. Every click handler first reads the static fab_menu
 * and ignores the tap while that menu exists and is expanded. open_gallery_saved asks
 * ImagesMediaStore for saved URIs and shows a snackbar when there are none. Otherwise it builds
 * the album folder path from the storage root and the app name and starts GalleryViewerActivity
 * with that path.
 */
package com.valdano.flavorFrame.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.palmeralabs.plutil.PLUtils.MUAndroid;
import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;
import com.valdano.flavorFrame.Views.gallery_stickers.Activities.GalleryViewerActivity;

import java.io.File;
import java.util.List;

import valdano.modulemenu.FabMenu;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroWindow#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroWindow extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static, so it is shared by all instances; a null value counts as not expanded, so clicks go
     * through.
     */
    public static FabMenu fab_menu = null;
    /**
     * This fragment's view; snackbars in open_gallery_saved anchor to it, so it must be set before
     * any click can fire.
     */
    View parent_view = null;
    /**
     * Static, so it holds the button of the most recently created view, not a per-instance
     * reference.
     */
    static ImageView select_first_frame = null;
    boolean activity_destruido;

    ImageView image_view_saved;
    TextView text_view_saved;
    ImageView image_rate_app;
    TextView text_rate_app;

    public IntroWindow () {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment IntroWindow.
     */
    public static IntroWindow newInstance() {
        IntroWindow fragment = new IntroWindow();
        return fragment;
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro_window, container, false);
    }

    private RelativeLayout rl;

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {

        parent_view = view;
        activity_destruido = false;
        select_first_frame = (ImageView)view.findViewById(R.id.select_first_frame);
        // The same guard appears in every handler below, so a tap made while the fab menu is open
        // does not also trigger the action underneath it.
        select_first_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with fab_menu non-null and expanded, the condition is false and the tap
                // does nothing.
                if((IntroWindow.fab_menu == null)||(!IntroWindow.fab_menu.isExpanded()))
                    open_main();
            }
        });

        image_view_saved = (ImageView)view.findViewById(R.id.image_view_saved);
        text_view_saved = (TextView) view.findViewById(R.id.text_view_saved);

        image_view_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((IntroWindow.fab_menu == null)||(!IntroWindow.fab_menu.isExpanded()))
                    open_gallery_saved();
            }
        });

        text_view_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((IntroWindow.fab_menu == null)||(!IntroWindow.fab_menu.isExpanded()))
                    open_gallery_saved();
            }
        });

        image_rate_app = view.findViewById(R.id.image_rate_app);
        text_rate_app = view.findViewById(R.id.text_rate_app);

        // The rate icon and its label share one action and one guard, so either one can be tapped.
        image_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((IntroWindow.fab_menu == null)||(!IntroWindow.fab_menu.isExpanded()))
                    MUAndroid.rateApp(PLApplication.getAppContext());
            }
        });

        text_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((IntroWindow.fab_menu == null)||(!IntroWindow.fab_menu.isExpanded()))
                    MUAndroid.rateApp(PLApplication.getAppContext());
            }
        });
    }


    /**
     * Uses add rather than replace, so this fragment stays underneath, and the back-stack entry
     * lets Back pop MainWindow and show the intro again. It must run while the fragment is
     * attached, because it needs getActivity().
     */
    public void open_main () {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.am_container, MainWindow.newInstance(), MainWindow.FRAGMENT_MAIN);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * A null list from ImagesMediaStore means no saved images; otherwise the viewer opens on the
     * saved pictures.
     */
    public void open_gallery_saved () {
        List<Uri> uriList = ImagesMediaStore.getUris();
        if (uriList == null) {
            Snackbar.make(parent_view, PLApplication.getStringPL(R.string.todavia_no_hay_imagenes), Snackbar.LENGTH_SHORT)
                    .setAction("", null).show();
        } else {
            // The folder root is the external storage directory when it is mounted and the data
            // directory otherwise.
            File root;
            // check if external storage is mounted
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                root = Environment.getExternalStorageDirectory();
            } else {
                root = Environment.getDataDirectory();
            }

            String album_name = getResources().getString(R.string.app_name);
            // create the file instance
            File dir = new File(root.getAbsolutePath() + "/" + album_name);

            Intent intent_album = new Intent(getContext(), GalleryViewerActivity.class);
            Bundle bundle_album = new Bundle();
            // Only the folder path is passed to the viewer; uriList is used solely to decide
            // between the snackbar and the viewer.
            bundle_album.putString("path_gallery", dir.getAbsolutePath());
            intent_album.putExtras(bundle_album);
            startActivity(intent_album);
        }
    }


    /**
     * Empty override, so any activity result delivered to this fragment is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
