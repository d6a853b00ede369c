/*
 * Adds a camera entry at the end of the image grid and limits the number of images to a maximum, 4
 * by default. The camera entry is an empty-URL item that triggers adding an image. New images go
 * to the top, and once the path count reaches the maximum, the last entry (the camera item) is
 * dropped. Removing an image that takes the count back below the limit restores the camera entry,
 * and clear leaves only the camera entry.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.ImageItem;
import com.lordevex.dabaisite.util.viewutil.ResourceManger;

import java.util.ArrayList;

public class CaptureImageAdapter extends BaseImageAdapter {

    static final int DEF_MAX_IMAGE_COUNT = 4;

    int mMaxImageCount = DEF_MAX_IMAGE_COUNT;

    public CaptureImageAdapter(Context pContext, int pMaxImageCount) {
        super(pContext);
        mMaxImageCount = pMaxImageCount;
        init();
    }

    public CaptureImageAdapter(Context pContext, int pMaxImageCount, ArrayList<ImageItem> pImageItems) {
        super(pContext, pImageItems);
        mMaxImageCount = pMaxImageCount;
        init();
    }

    public CaptureImageAdapter(Context pContext) {
        this(pContext, DEF_MAX_IMAGE_COUNT);
    }

    public CaptureImageAdapter(Context pContext, ArrayList<ImageItem> pImageItems) {
        this(pContext, DEF_MAX_IMAGE_COUNT, pImageItems);
    }

    private void init() {
        addCaptureImage();
    }

    private void addCaptureImage() {
        add(new ImageItem("", ResourceManger.getBitMap(mContext, R.drawable.ic_camera)));
    }

    @Override
    public void appendTopEntity(ImageItem pEntity) {
        super.appendTopEntity(pEntity);
        // Example with a maximum of 4: the fourth image brings mFileList to size 4, so the last
        // entry, the camera item, is removed and four images remain.
        if (mFileList.size() >= mMaxImageCount) {
            remove(getCount() - 1);
        }
    }

    @Override
    public void removeImageByPath(String pFilePath) {
        // The capture item is only missing once the image limit was reached
        boolean captureImageHidden = mFileList.size() >= mMaxImageCount;
        super.removeImageByPath(pFilePath);
        // The camera entry is appended straight to the item list without touching mFileList, which
        // keeps paths aligned with the images at the front.
        if (captureImageHidden && mFileList.size() < mMaxImageCount) {
            mImageItems.add(new ImageItem("", ResourceManger.getBitMap(mContext, R.drawable.ic_camera)));
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mFileList.clear();
        mImageItems.clear();
        addCaptureImage();
        notifyDataSetChanged();
    }

}
