/*
 * Turns an image file into Base64 JPEG text in two stages: a bounds-only decode picks a
 * power-of-two sample size, then the sampled bitmap is recompressed at falling quality until it
 * fits or quality reaches 10.
 */
package com.solrofen.wenlingsmk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩转Base64
 */
public class Base64Utils {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Scales the picture down to MAX_SIDE, JPEG-compresses it under MAX_BYTES; null when the file
     * cannot be decoded.
     */
    public static String compressImageToBase64(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // For a 4000×3000 photo, 2000×1500 still exceeds 1280, so sample grows to 4 and gives
        // 1000×750. If the bounds decode fails, the sizes are -1 and sample stays 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // At most eight recompressions after the first pass (quality 80 down to 10); an image
        // still over MAX_BYTES at quality 10 is returned as it is.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is not used after compressing; NO_WRAP keeps the Base64 output on one line.
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
