/*
 * Passes every request to the shared ImageLoader instance, which must be configured before these
 * calls. Two presets cache in memory and on disk, one of them with rounded display. Passing null
 * selects a preset; any other options replace it entirely.
 */
package com.galdalio.travel.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads images into views through Universal Image Loader, cached in memory and on disk.
 */
public final class ImageDisplay {
    private static final DisplayImageOptions CACHED = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * cloneFrom copies the caching flags. A 1000-pixel corner radius makes the corners of any
     * image under 2000 pixels across meet, which gives the circle.
     */
    private static final DisplayImageOptions ROUNDED = new DisplayImageOptions.Builder()
            .cloneFrom(CACHED).displayer(new RoundedBitmapDisplayer(1000)).build();

    /** options null means cached in memory and on disk. */
    public static void displayImage(ImageView view, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options == null ? CACHED : options);
    }

    /** Shows the image cut to a circle, as channel thumbnails are. */
    public static void displayRoundedImage(ImageView view, String url, DisplayImageOptions options) {
        // Options passed in replace ROUNDED entirely, so they decide whether rounding happens at
        // all.
        ImageLoader.getInstance().displayImage(url, view, options == null ? ROUNDED : options);
    }
}
