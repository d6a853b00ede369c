/*
 * Lets the user pick an image from the gallery or take a photo, then turns the result into a
 * scaled-down bitmap. showTakePicDialog hands off to startToAlbumActivity or
 * startToCameraActivity, which start external activities with request codes 1002 and 1001. The
 * hosting Activity must pass each onActivityResult to doLocalImageResult or doCameraResult. The
 * camera path saves to one fixed temp file and keeps its Uri in the uri field, so doCameraResult
 * only works after startToCameraActivity ran on the same instance. The context is cast to Activity
 * to start activities, so it must be one.
 */
package com.lordevex.dabaisite.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordevex.dabaisite.DaBaiApplication;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.util.AndroidTools;
import com.lordevex.dabaisite.util.AppLog;
import com.lordevex.dabaisite.util.FileUtils;
import com.lordevex.dabaisite.util.PictureUtil;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import java.io.File;

/**
 * 图片选择Logic--摄像头 本地目录选择
 *
 */
public class ImageSelectPresenter {

    /**
     * Request codes the host Activity matches in onActivityResult to choose between doCameraResult
     * and doLocalImageResult.
     */
    public static final int CAMERA_WITH_DATA = 1001;
    public static final int PHOTO_PICKED_WITH_DATA = 1002;

    /**
     * Dialog labels; their indexes 0 and 1 are the which values handled in showTakePicDialog.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};

    /**
     * One fixed path, so each new photo overwrites the previous temp file.
     */
    private static final String IMAGE_FILE_LOCATION = AppSetting.STORE_ROOT+"/image/temp.jpg";// 临时文件用于存放拍摄的照片
	public static Uri cameraImgUri = Uri.parse(IMAGE_FILE_LOCATION);

    private Context context;

	/**
	 * Empties the voice store directory and has the application create its storage directories
	 * before any photo is written there.
	 */
	public ImageSelectPresenter(Context context) {
		this.context = context;
		FileUtils.deleteFile(AppSetting.VOICE_ROOT);
		DaBaiApplication.getInstance().initStoreDir();
	}

	/**
	 * Replaces the context used for dialogs, toasts and activity launches.
	 */
	public void init(Context context) {
		this.context = context;
	}
	
	public void startToAlbumActivity(){
		// 从相册中取图
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) context).startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}
	
    /**
     * Set only by startToCameraActivity and stays null until then.
     */
    public Uri uri;
	public void startToCameraActivity(){
		// 直接进入相机程序拍照
		// 首先请检查是否有存储卡
		if (!AndroidTools.isExistSdCard()) {
			ToastOfJH.showToast(context, "没有找到存储卡");
			return;
		}

		// 用于保存调用相机拍照后所生成的文件
		File dstImgFile = new File(IMAGE_FILE_LOCATION);
		// Passed as EXTRA_OUTPUT so the camera app writes the full photo to this file.
		uri = Uri.fromFile(dstImgFile);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// 将拍摄的照片保存到指定的Uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(intent, CAMERA_WITH_DATA);
	}

    // 从摄像头拍照回调
    public Bitmap doCameraResult() {
        Bitmap bitmap = null;

        // If uri is still null because the camera was never started, or decoding fails, the
        // exception is printed and null is returned.
        try {

            AppLog.e("uri.getPath() =%s",uri.getPath());
            bitmap = PictureUtil.getSmallBitmap(uri.getPath());

            // The temp file is deleted right after decoding, so it serves one shot only.
            FileUtils.deleteFile(uri.getPath());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void showTakePicDialog() {

        new AlertDialog.Builder(context).setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other index does nothing.
                        switch (which) {
                            case 0:
                                startToAlbumActivity();
                                break;
                            case 1:
                                startToCameraActivity();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * The Intent must not be null, because data.getData() is called outside the try. Any failure
     * while resolving the path or decoding prints its stack trace and returns null.
     */
    public Bitmap doLocalImageResult(Intent data) {

        context.getContentResolver();
        Uri originalUri = data.getData();
        String filepath ;

        Bitmap bitmap = null ;

        try {
            // The gallery's content Uri is resolved to a file path first, because getSmallBitmap
            // works on paths.
            filepath = PictureUtil.getImagePathFromUri((Activity) context, originalUri);
            bitmap = PictureUtil.getSmallBitmap(filepath) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap ;
    }

}
