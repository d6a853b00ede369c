/*
 * Backs an image grid with a list of ImageItem and a separate list of file paths used to find
 * items by path. An item with an empty URL is drawn from its bitmap and, when tapped, asks the
 * AddImageLisenter for a new image. Other items show their bitmap, or the file at their path when
 * there is none, and use their own click listener. appendTopEntity puts the path and the item at
 * index 0 of both lists, so a path's index matches its item's index, and removeImageByPath depends
 * on that. add and remove change only the item list.
 */
package com.lordevex.dabaisite.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.ImageItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseImageAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<ImageItem> mImageItems;
    /**
     * Holds only paths added through appendTopEntity. Items added with add have no entry here, so
     * the two lists line up only from the top.
     */
    List<String> mFileList;
    private AddImageLisenter lisenter;

    public BaseImageAdapter(Context pContext) {
        mContext = pContext;
        mImageItems = new ArrayList<>();
        mFileList = new ArrayList<>();
    }

    public BaseImageAdapter(Context pContext, ArrayList<ImageItem> pImageItems) {
        mContext = pContext;
        mImageItems = pImageItems;
        mFileList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mImageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ImageItem imageItem = (ImageItem) getItem(position);

        if (convertView == null) {
            // Recycled rows skip inflation, so the branches below reset the image and the click
            // listener left from the previous item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, null);
        }

        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.item_image_imageView);
        // An empty URL marks the add-image entry. getUrl must not return null here, or equals
        // throws.
        if (imageItem.getUrl().equals("")) {
            imageView.setImageBitmap(imageItem.getBitmap());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener has to be set before the add-image entry is tapped.
                    lisenter.onAddImage();
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Clearing the image first keeps a recycled row from showing the previous item's
            // picture.
            imageView.setImageBitmap(null);
            if (imageItem.getBitmap() != null) {
                imageView.setImageBitmap(imageItem.getBitmap());
            } else {
                imageView.setImageURI(Uri.fromFile(new File(imageItem.getFilePath())));
            }
            imageView.setOnClickListener(null);
            if (imageItem.getOnClickListener() != null) {
                imageView.setOnClickListener(imageItem.getOnClickListener());
            }
        }

        return convertView;
    }

    public void add(ImageItem pEntity) {
        mImageItems.add(pEntity);
        notifyDataSetChanged();
    }

    public void remove(int pRemoveIndex) {
        mImageItems.remove(pRemoveIndex);
        notifyDataSetChanged();
    }

    public void clear() {
        mFileList.clear();
        mImageItems.clear();
        notifyDataSetChanged();
    }

    public void appendTopEntity(ImageItem pEntity) {
        // Path and item both go to index 0, so a path's position in mFileList stays equal to its
        // item's position in mImageItems.
        mFileList.add(0, pEntity.getFilePath());
        mImageItems.add(0, pEntity);
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getImageItems() {
        return mImageItems;
    }

    public void removeImageByPath(String pFilePath) {
        // Example: after appendTopEntity for a and then b, mFileList is [b, a]. Removing a finds
        // index 1, and the item at index 1 is removed as well.
        int removeIndex = mFileList.indexOf(pFilePath);
        if (removeIndex >= 0) {
            mFileList.remove(removeIndex);
            remove(removeIndex);
        }
    }

    public List<String> getFileList() {
        // Returns a copy, so callers cannot change the adapter's own path list.
        return new ArrayList<>(mFileList);
    }

    public AddImageLisenter getLisenter() {
        return lisenter;
    }

    public void setLisenter(AddImageLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface AddImageLisenter {
        public void onAddImage();
    }
}
