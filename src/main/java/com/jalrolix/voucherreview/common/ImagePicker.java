/*
 * Reads a picked image through the content resolver in two passes: the first fills bounds with
 * only its dimensions, and the second decodes the pixels at a power-of-two sample size chosen from
 * those dimensions.
 */
package com.jalrolix.voucherreview.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the picked image, halving it until neither side is over MAX_SIDE pixels. Returns
     * null when the image can't be read.
     */
    public static Bitmap getImageResized(Context context, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, uri, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Integer division, with the sample size doubling each round. For a 3000x2000 image,
        // 3000/1 and 3000/2=1500 both exceed 1024 but 3000/4=750 does not, so inSampleSize ends at
        // 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return decode(context, uri, options);
    }

    /**
     * Each call opens its own stream, because the bounds pass has already read the first one; an
     * IOException while opening or reading gives null.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
