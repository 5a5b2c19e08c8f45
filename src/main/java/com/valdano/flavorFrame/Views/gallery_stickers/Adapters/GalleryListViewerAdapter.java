/*
 * Feeds a RecyclerView with thumbnail rows built from a list of image file paths. It highlights
 * the one row whose index equals selected_item. Rows are inflated from list_item_thumbnail and
 * bound by position into ThumbnailHolder views.
 */
package com.valdano.flavorFrame.Views.gallery_stickers.Adapters;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Views.gallery_stickers.ViewHolder.ThumbnailHolder;

import java.util.List;

public class GalleryListViewerAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
//Generic RecyclerView.Adapter class to manage de Thumbnails
    private List<String> list_thumbnails;
    /**
     * Index of the highlighted row, 0 by default. The adapter does not refresh its rows when this
     * changes, so the caller has to notify it.
     */
    public int selected_item=0;

    public GalleryListViewerAdapter(List<String> list_thumbnails)
    {
        if (list_thumbnails == null) {
            throw new IllegalArgumentException("list thumbnails must not be null");
        }
        this.list_thumbnails = list_thumbnails;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_thumbnail, viewGroup, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder viewHolder, int i) {
        String uri_thumbnail = list_thumbnails.get(i);
        // Each entry is an absolute file path and is decoded at full size on the UI thread.
        viewHolder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(uri_thumbnail));
        // Recycled holders can still carry an old highlight, so every bind clears the background
        // and padding before the selection check may set them again.
        viewHolder.background.setBackgroundResource(0);
        viewHolder.background.setPadding(0,0,0,0);

        if(selected_item==i)
        {
            // Converts 2 dp to pixels using the display density, so density 2.0 gives 4 px, and
            // uses that as the width of the highlight border.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,PLApplication.getAppContext().getResources().getDisplayMetrics());
            viewHolder.background.setPadding(width,width,width,width);
            viewHolder.background.setBackgroundResource(R.color.background_selected_image);

        }

    }



    @Override
    public int getItemCount() {
        return list_thumbnails.size();
    }


}
