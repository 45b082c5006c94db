package com.belvirex.linghang.util.old;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads local images scaled down to about the size of the view that shows them.
 */
public class NativeImageLoader {
    private static final NativeImageLoader sInstance = new NativeImageLoader();

    private NativeImageLoader() {
    }

    public static NativeImageLoader getInstance() {
        return sInstance;
    }

    /**
     * Decodes the image at path with a sample size that keeps it at least viewWidth x viewHeight.
     * Returns null when the file is missing or can't be decoded.
     */
    public Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeScale(options, viewWidth, viewHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int inSampleSize = 1;
        if (viewWidth <= 0 || viewHeight <= 0) {
            return inSampleSize;
        }
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
            int widthScale = bitmapWidth / viewWidth;
            int heightScale = bitmapHeight / viewHeight;
            inSampleSize = Math.max(1, Math.min(widthScale, heightScale));
        }
        return inSampleSize;
    }
}
