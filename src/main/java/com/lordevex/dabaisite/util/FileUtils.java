package com.lordevex.dabaisite.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it. A null or missing path does nothing.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
