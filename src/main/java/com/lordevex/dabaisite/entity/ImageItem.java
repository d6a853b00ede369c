package com.lordevex.dabaisite.entity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One tile of an image grid. An empty url ("") marks the "add image" camera tile.
 */
public class ImageItem {

    private String url;
    private Bitmap bitmap;
    private String filePath;
    private View.OnClickListener onClickListener;

    public ImageItem() {
    }

    /**
     * The bitmap may be null; the image is then loaded from the file path.
     */
    public ImageItem(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    /**
     * Never null: the url given, else "file://" + the file path, else "".
     */
    public String getUrl() {
        if (url != null) {
            return url;
        }
        if (filePath != null) {
            return "file://" + filePath;
        }
        return "";
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
