/*
 * Caches the img_viewer ImageView and the item_background_viewer layout of one item view, looked
 * up once at construction. Either field is null when the layout lacks that id.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdano.flavorFrame.R;

public class ViewerHolder extends RecyclerView.ViewHolder
{
    public ImageView img_viewer = null;
    public LinearLayout background = null;

    public ViewerHolder(View itemView) {
        super(itemView);

        img_viewer = (ImageView) itemView.findViewById(R.id.img_viewer);
        background = (LinearLayout) itemView.findViewById(R.id.item_background_viewer);
    }
}
