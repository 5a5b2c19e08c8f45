/*
 * Supplies a view pager with one ImageFragment per image path, in list order. The state pager
 * adapter can destroy off-screen pages and rebuild them from their path when they are needed
 * again.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdano.flavorFrame.Views.gallery_stickers.Fragments.ImageFragment;

import java.util.List;

public class GalleryViewerAdapter extends FragmentStatePagerAdapter{

    private List<String> list_viewers;

    public GalleryViewerAdapter(FragmentManager fm, List<String> list_views) {
        super(fm);

        if(list_views == null)
        {
            throw new IllegalArgumentException("list thumbnails must not be null");
        }

        list_viewers = list_views;
    }

    @Override
    public int getCount() {
        return list_viewers.size();
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each request from the path at that position.
        return ImageFragment.newInstance(list_viewers.get(position));
    }

}
