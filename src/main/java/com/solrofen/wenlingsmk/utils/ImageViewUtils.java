/*
 * Both public methods load a path or URL into an ImageView with the same circle crop and a single
 * drawable shown while loading and on error.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrofen.wenlingsmk.R;

/**
 * 头像加载 (round)
 */
public class ImageViewUtils {

    /**
     * 本地路径或网址
     */
    public static void ImageViewShow(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(avatarOptions()).into(imageView);
    }

    public static void ShowImageViewListner(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(avatarOptions()).into(imageView);
    }

    /**
     * A new RequestOptions is built on each call, so no two loads share one options object.
     */
    private static RequestOptions avatarOptions() {
        return RequestOptions.circleCropTransform()
                .placeholder(R.drawable.bmyyzhanwei_2x)
                .error(R.drawable.bmyyzhanwei_2x);
    }
}
