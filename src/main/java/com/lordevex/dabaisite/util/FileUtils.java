package com.lordevex.dabaisite.util;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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

    /**
     * A file's bytes as Base64; null for a blank path or a file that cannot be read.
     */
    public static String readBase64(String pPath) {
        if (StringUtils.isBlank(pPath)) {
            return null;
        }
        File file = new File(pPath);
        byte[] data = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
