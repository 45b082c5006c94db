/*
 * Converts a raw I420 YUV frame into a JPEG file. snapshot runs the conversion on a fresh
 * single-thread pool and blocks the caller on a latch until it ends, so callers get a synchronous
 * true or false. I420toARGB builds the pixels, they become an RGB_565 bitmap, and saveBitmap
 * compresses that bitmap to the given path.
 */
package com.belvirex.linghang.ui.activity.play.pano;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.base.concurrent.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class SnapshotHelper {
    private static final String TAG = "SnapshotHelper";

    public boolean snapshot(final byte[] yuv, final int width, final int height, final String imgPath) {
        LogUtil.i("hwq snapshot() width=" + width + ", height=" + height + ", imgPath=" + imgPath);
        // A one-element array lets the Runnable hand back its result; it stays false if conversion
        // or saving throws.
        final boolean[] isSuccess = {false};
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] pTmpBuff = I420toARGB(yuv, width, height);
                    Bitmap result = Bitmap.createBitmap(pTmpBuff, width, height, Bitmap.Config.RGB_565);
                    isSuccess[0] = saveBitmap(result, imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the caller even when the worker throws, so
                    // await cannot hang.
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports failure, although the already queued task
            // may still write the file.
            Thread.currentThread().interrupt();
            return false;
        }
        return isSuccess[0];
    }

    /**
     * Reads a Y plane of col*row bytes, then quarter-size U and V planes, with one chroma sample
     * per 2x2 pixel block. A negative height flips rows and a negative width mirrors columns; the
     * absolute values give the size.
     */
    public static int[] I420toARGB(byte[] bytes_yuv, int w, int h) {
        int plane_y_size = 1;
        int plane_u_size = 1;
        int col = w, row = h;
        if (h < 0) {
            row = -h;
            plane_y_size = -1;
        }
        if (w < 0) {
            col = -w;
            plane_u_size = -1;
        }
        int plane_y = col * row;
        int plane_u = plane_y / 4;
        int[] rgb_buff = new int[plane_y];
        for (int i = 0; i < plane_y; i++) {
            int current_row = i / col;
            int plane_u_row = current_row / 2;
            int plane_u_col = (i % col) / 2;
            // For a 4x2 frame: plane_y is 8 and plane_u is 2; pixel i=5 sits in row 1, column 1,
            // so the offset is 0, U is at index 8 and V at index 10.
            int plane_u_offset = plane_u_row * (col / 2) + plane_u_col;
            int y = bytes_yuv[i] & 0b11111111;
            int u = (bytes_yuv[plane_y + plane_u_offset] & 0b11111111) - 128;
            int v = (bytes_yuv[plane_y + plane_u + plane_u_offset] & 0b11111111) - 128;
            int r = (int) (y + 1.8556 * u);
            int g = (int) (y - (0.4681 * v + 0.1872 * u));
            int b = (int) (y + 1.5748 * v);
            // Clamping makes out-of-range sums saturate at 0 or 255 instead of wrapping through
            // the masks below.
            if (r > 255) r = 255;
            else if (r < 0) r = 0;
            if (g > 255) g = 255;
            else if (g < 0) g = 0;
            if (b > 255) b = 255;
            else if (b < 0) b = 0;
            int pos = i;
            // Flipped 4x2 example: i=1 in row 0 moves to (2-1-0)*4+1 = 5, the same column in the
            // other row.
            if (plane_y_size == -1)
                pos = (row - 1 - current_row) * col + i % col;
            if (plane_u_size == -1)
                pos = pos / col * col + (col - 1) - pos % col;
            // Alpha is forced to 0xff; b fills bits 16-23, g bits 8-15 and r bits 0-7.
            rgb_buff[pos] = 0xff000000 | ((b << 16) & 0xff0000)
                    | ((g << 8) & 0xff00) | (r & 0xff);
        }
        return rgb_buff;
    }

    private boolean saveBitmap(Bitmap bitmap, String strPath) {
        LogUtil.i("SnapshotHelper, hwq saveImage() start path = " + strPath);
        if (strPath == null || bitmap == null) {
            return false;
        }
        boolean result = false;
        File file = new File(strPath);
        // Deleting first makes the append-mode stream below start from an empty file.
        if (file.exists())
            file.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strPath, true);

            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            result = compressed;
        } catch (Exception e) {
            LogUtil.e("SnapshotHelper, hwq saveImage() Exception = " + e.getMessage());
        } finally {
            // Closing again here covers the case where compress or flush threw before the close in
            // the try block.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        LogUtil.i("SnapshotHelper, hwq saveImage() suceess");
        return result;

    }

    /**
     * Inserts a MediaStore image row for the JPEG path; any exception is printed and dropped.
     */
    private void saveSP(Context context, String path) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
