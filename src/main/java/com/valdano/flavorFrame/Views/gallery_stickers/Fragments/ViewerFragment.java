package com.valdano.flavorFrame.Views.gallery_stickers.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;
import com.valdano.flavorFrame.Views.gallery_stickers.Adapters.GalleryViewerAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ViewerFragment.OnViewerFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ViewerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewerFragment extends Fragment {
    public static final String PATH_GALLERY = "path_gallery";

    private String path_gallery;

    private List<String> file_list = null;

    private ViewPager view_pager = null;
    private GalleryViewerAdapter adapter = null;

    private OnViewerFragmentInteractionListener mListener;

    public ViewerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param path_gallery Path of the gallery folder.
     * @return A new instance of fragment ViewerFragment.
     */
    public static ViewerFragment newInstance(String path_gallery) {
        ViewerFragment fragment = new ViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH_GALLERY, path_gallery);
        fragment.setArguments(args);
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_viewer, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view_pager = (ViewPager) view.findViewById(R.id.recycler_viewer);

        List<Uri> uriList = ImagesMediaStore.getUris();
        if (uriList != null) {
            file_list = ImagesMediaStore.getMediaFilesAsString();

            adapter = new GalleryViewerAdapter(getFragmentManager(), file_list);
            view_pager.setAdapter(adapter);
            // Keeps one page on each side in memory, so at most three images are decoded at a
            // time.
            view_pager.setOffscreenPageLimit(1);

            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // This fires on every scroll frame rather than only on page change, so the
                    // host may get the same position many times while a drag is under way.
                    mListener.onViewFragmentInteraction(view_pager.getCurrentItem());
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }


    public void updateViewer(int position)
    {
        // Null until onViewCreated has run; earlier calls do nothing.
        if (view_pager != null) {
            view_pager.setCurrentItem(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewerFragment.OnViewerFragmentInteractionListener) {
            mListener = (OnViewerFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnViewerFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Needs file_list, which is only set when the media store gave a non-null uri list; otherwise
     * this throws. Each entry is an absolute file path.
     */
    public Uri getImage() {
        return Uri.parse("file://" + file_list.get(view_pager.getCurrentItem()));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnViewerFragmentInteractionListener {
        void onViewFragmentInteraction(int position);
    }
}
