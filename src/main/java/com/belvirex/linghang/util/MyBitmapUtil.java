/*
 * Loads bitmaps scaled down for display, saves bitmaps as PNG files, and picks a background
 * picture from a directory. getItemBg prunes the directory first. deleteEmptyFile removes
 * zero-length files from disk, every file but the most recently modified is deleted, and only that
 * survivor is decoded through loadBitmapByPath.
 */
package com.belvirex.linghang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvirex.basic.log.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MyBitmapUtil {


	/**
	 * 根据路径加载bitmap
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap loadBitmapByPath(String path, int width, int height) {

		try {
			// A zero width or height skips decoding and returns null; a decode failure or
			// out-of-memory error is logged and also yields null.
			if (width != 0 && height != 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options); // 读取图片长款
				// Integer division: a 4000x3000 image into 1000x1000 gives scales 4 and 3, so 4 is
				// used. A picture smaller than the target yields 0, which BitmapFactory treats as
				// 1.
				int widthScale = options.outWidth / width;
				int heightScale = options.outHeight / height;
				// 取宽高缩放比中较大的一个
				int scale = widthScale > heightScale ? widthScale : heightScale;
				options.inSampleSize = scale;
				options.inJustDecodeBounds = false;

				Bitmap bitmap = BitmapFactory.decodeFile(path, options);

				return bitmap;

			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}




	/**保存图像*/
	public static String savePhoto(Bitmap bitmap, String path, String photoName){
		FileOutputStream out = null;
		String filePath = null;
		// Nothing is written, and null is returned, unless external storage is mounted.
		boolean bl = SDCardUtil.isSDCardValid();
		if(!bl){
			return filePath;
		}

		File dir = new File(path);
		if(!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(path, photoName + ".png");
		try {
			out = new FileOutputStream(file);
			if (bitmap != null) {
				// The path is returned only after a successful PNG encode; a null bitmap or failed
				// compress gives null, and an exception deletes the file.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					String savedPath = file.getPath();
					out.flush();
					filePath = savedPath;
				}
			}
		}catch (Exception e) {
			file.delete();
			e.printStackTrace();
		}finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}

	public static Bitmap getItemBg(String path, int width, int height) {
		File dir = new File(path);
		// The filter accepts every entry and only logs its size in KB. A path that is not a
		// directory gives a null list and so a null result.
		File[] files = deleteEmptyFile(dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file){
				LogUtil.e("dbg, getItemBg 图片大小="+file.length()/1024
						+", 图片路径="+file);
				return true;
			}
		}));

		File picFile = null;

		if(files != null && files.length > 0){
			if(files.length > 1){
				// 按修改时间倒序，最新的在前
				Arrays.sort(files, new Comparator<File>() {
					@Override
					public int compare(File f1, File f2) {
						return Long.compare(f2.lastModified(), f1.lastModified());
					}
				});

				picFile = files[0];
				LogUtil.e("dbg getItemBg fileChannel0Pic.time=" + picFile.lastModified());

				for(int i=1; i<files.length; i++){
					LogUtil.e("dbg deleteNormalFile = " + files[i].getName()
							+", fileLength = " + files[i].length());
					files[i].delete();
				}

			}else{
				picFile = files[0];
			}
		}

		if(picFile != null && picFile.exists()) {
			final Bitmap bitmap = MyBitmapUtil.loadBitmapByPath(picFile.getAbsolutePath(), width, height);
			return bitmap;
		}

		return null;
	}




	private static File[] deleteEmptyFile(File[] files){
		if(files == null){
			return files;
		}

		List<File> itemList = new ArrayList<File>(Arrays.asList(files));
		try {
			// Walking backwards keeps the indices of unvisited items stable as entries are
			// removed.
			for (int i = itemList.size() - 1; i >= 0; i--) {
				if (itemList.get(i).length() == 0) {
					LogUtil.i("dbg, deleteEmptyFile = " + itemList.get(i).getName());
					itemList.get(i).delete();
					itemList.remove(i);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return itemList.toArray(new File[itemList.size()]);
	}


}
