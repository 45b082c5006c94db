package com.belvirex.linghang.util.old;

import java.io.File;

/**
 * File deletion helpers. Missing or null paths are ignored.
 */
public class MyFileUtil {

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void cleanDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * Deletes a file, or a directory with all it contains.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        file.delete();
    }
}
