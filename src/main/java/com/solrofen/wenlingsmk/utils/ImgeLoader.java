/*
 * Gives access to Universal-Image-Loader: uilloadimage initialises the global ImageLoader once
 * with default settings on the application context, and getDefaultOptions builds display options
 * with one drawable for loading, empty URI and failure, plus memory and disk caching.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solrofen.wenlingsmk.R;

/**
 * Universal-Image-Loader access.
 */
public class ImgeLoader {

    /**
     * 初始化过的ImageLoader
     */
    public static ImageLoader uilloadimage(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The isInited check lets every caller use this as its entry point without starting a
        // second init.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * type 1: square picture; type 3: rounded corners
     */
    public static DisplayImageOptions getDefaultOptions(int type) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bmyyzhanwei_2x)
                .showImageForEmptyUri(R.drawable.bmyyzhanwei_2x)
                .showImageOnFail(R.drawable.bmyyzhanwei_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Any type other than 3 keeps the default displayer; RoundedBitmapDisplayer(10) rounds the
        // corners by 10 pixels.
        if (type == 3) {
            builder.displayer(new RoundedBitmapDisplayer(10));
        }
        return builder.build();
    }
}
