/*
 * Hosts a horizontal strip of gallery thumbnails and keeps its highlighted item in step with the
 * host activity. onAttach binds the host as the listener, onViewCreated fills the RecyclerView
 * from ImagesMediaStore and reports position 0, and single taps report the tapped position while
 * highlighting it through the adapter's selected_item. The host moves the highlight the other way
 * through updateViewer. Nothing is built when the media store returns no Uri list, which leaves
 * adapter and layoutManager null.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;
import com.valdano.flavorFrame.Views.gallery_stickers.Adapters.GalleryListViewerAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ListViewerFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ListViewerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListViewerFragment extends Fragment {
    private static final String PATH_GALLERY = "path_gallery";

    private String path_gallery;

    private List<String> file_list = null;

    private RecyclerView recyclelist = null;
    private GalleryListViewerAdapter adapter = null;
    private LinearLayoutManager layoutManager = null;

    /**
     * Set in onAttach, which runs before onViewCreated, and cleared in onDetach, so any callback
     * fired after detach finds it null.
     */
    private OnFragmentInteractionListener mListener;


    /**
     * Only observes the touches passed in by the item touch listener and never consumes them.
     */
    private GestureDetectorCompat gestureDetector;


    public ListViewerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param path_gallery Path of the gallery folder.
     * @return A new instance of fragment ListViewerFragment.
     */
    public static ListViewerFragment newInstance(String path_gallery) {
        ListViewerFragment fragment = new ListViewerFragment();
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
        return inflater.inflate(R.layout.fragment_list_viewer, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclelist = (RecyclerView) view.findViewById(R.id.recycler_list_viewer);

        // Only the null check uses this list; the thumbnails come from the string paths fetched
        // next.
        List<Uri> uriList = ImagesMediaStore.getUris();
        if (uriList != null) {
            file_list = ImagesMediaStore.getMediaFilesAsString();

            adapter = new GalleryListViewerAdapter(file_list);
            recyclelist.setAdapter(adapter);

            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.scrollToPosition(0);

            recyclelist.setLayoutManager(layoutManager);

            // Reports position 0 to the host as soon as the list is built, before any tap has
            // happened.
            mListener.onFragmentInteraction(0);


            // OnGesture
            this.gestureDetector = new GestureDetectorCompat(getContext(), new RecyclerViewDemoOnGestureListener());
            this.recyclelist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Feeds every event to the detector but returns false, so the RecyclerView
                    // keeps receiving the stream and scrolling still works while taps are
                    // recognised on the side.
                    ListViewerFragment.this.gestureDetector.onTouchEvent(e);
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called by the host to move the highlight and scroll to a position. The layoutManager check
     * skips this before onViewCreated, or when the media store gave no list. notifyDataSetChanged
     * rebinds every visible item, so the old highlight is cleared too. Example: position 5 sets
     * selected_item to 5 and brings item 5 into view.
     */
    public void updateViewer(int position)
    {
        if (layoutManager != null) {
            adapter.selected_item = position;
            layoutManager.scrollToPosition( position);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position);
    }


    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap between or beyond items finds no child, and getChildAdapterPosition then gives
            // RecyclerView.NO_POSITION (-1), which the check below drops.
            View view = recyclelist.findChildViewUnder(e.getX(), e.getY());

            int pos = recyclelist.getChildAdapterPosition(view);

            // The listener is notified before the adapter highlight changes, and both use the same
            // adapter position.
            if (pos >= 0) {
                mListener.onFragmentInteraction(pos);
                adapter.selected_item = pos;
                adapter.notifyDataSetChanged();
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

        }
    }
}
