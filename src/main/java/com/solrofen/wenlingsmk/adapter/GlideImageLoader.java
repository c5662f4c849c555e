/*
 * Adds a Glide-based display call to this ImageLoader subclass: FIT_XY stretches the image to the
 * view, and the placeholder shows until the image loads.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    public void displayImagWithPlaceHolder(Context context, Object path, ImageView imageView, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(path).placeholder(placeholder).into(imageView);
    }
}
