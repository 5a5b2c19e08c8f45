package com.valdano.flavorFrame.Model.containerImg;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule{

    /**
     * Sizes are in bytes: 1<<20 is 1 MiB for the bitmap pool and the memory cache, and 1<<21 is 2
     * MiB for the disk cache.
     */
    private final int SIZE_POOL = 1<<20;
    private final int SIZE_CACHE = 1<<20;
    private final int SIZE_DISK_CACHE = 1<<21;

    /**
     * Only sizes and decode format are set here; anything left unset keeps Glide's defaults.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {



        //Setting RGB_565
        // This prevents our app from using 32 bits per pixel, can cut memory use in half
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        //setting bit pool
        builder.setBitmapPool(new LruBitmapPool(SIZE_POOL));
        //setting memory cache
        builder.setMemoryCache(new LruResourceCache(SIZE_CACHE));
        //setting disk cache
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,SIZE_DISK_CACHE));


    }

    /**
     * No custom components are registered, so Glide's standard loaders handle every model type.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
