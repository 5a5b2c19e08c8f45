/*
 * Caches the thumbnail ImageView and the item_background layout of one list item. They are found
 * once in the constructor, so binding code can read the fields instead of searching the view each
 * time.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdano.flavorFrame.R;

public class ThumbnailHolder extends RecyclerView.ViewHolder
{
    public ImageView thumbnail = null;
    public LinearLayout background = null;

    public ThumbnailHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        background = (LinearLayout) itemView.findViewById(R.id.item_background);
    }
}
