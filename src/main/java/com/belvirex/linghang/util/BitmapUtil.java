/*
 * Decodes an image from a file, or from the first entry of a directory, then re-encodes it to JPEG
 * in memory and decodes those bytes into a fresh bitmap. The source bitmap is recycled on every
 * path, and null comes back when decoding or compressing fails.
 */
package com.belvirex.linghang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {

	public static Bitmap getBitmap(String path, int maxSize) {
		Bitmap orgBitmap = null;
		Bitmap myBitmap = null;
		boolean zip;

		File dir = new File(path);
		try {
			if (dir.isFile()) {
				orgBitmap = BitmapFactory.decodeFile(path);
			} else {
				// An empty directory throws here; the exception is caught and leaves the result
				// null.
				orgBitmap = BitmapFactory.decodeFile(dir.listFiles()[0]
						.getAbsolutePath());
			}
		} catch (Exception e) {
			recycleBitmap(orgBitmap);
			orgBitmap = null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// maxSize is passed as the JPEG quality, which compress takes in the range 0 to 100.
			zip = orgBitmap.compress(Bitmap.CompressFormat.JPEG, maxSize, baos);
		} catch (Exception e) {
			recycleBitmap(orgBitmap);
			zip = false;
		}

		if (zip) {
			recycleBitmap(orgBitmap);
			int size = baos.toByteArray().length;
			myBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
					size);
		} else {
			recycleBitmap(orgBitmap);
		}

		return myBitmap;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}


}
