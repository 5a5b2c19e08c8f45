/*
 * Fills a grid from a list of asset paths: getView reuses or inflates an ImageView cell and has
 * Glide, through PLImage and DrawableResource, load the asset into it, while update swaps the
 * whole list.
 */
package com.valdano.flavorFrame;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import plutils_image.valdano.module.com.containerImg.PLImage;

/**
 * The frame grid: each item is an asset path, and each cell shows that frame.
 */
public class GridViewAdapter extends ArrayAdapter<String> {

    private final int layoutId;

    public GridViewAdapter(Context context, int layoutId, ArrayList<String> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled cell is reused when one is given; the inflated layout's root must be an
        // ImageView or the cast fails.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
        new PLImage(getContext(), Uri.parse("file:///android_asset/" + getItem(position))).getPicture().draw(cell);
        return cell;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void update(List<String> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
    }
}
