/*
 * Stores one package checkout as an ORMLite row and sends it through PackageCheckoutModel. The
 * constructor that takes a package uses its bill as the task id, so two such tasks for the same
 * bill are equal. Image paths live in one comma-joined column, imageFilePath, and in a list,
 * imgFilePaths, split from it when first needed; addImageFilePath appends to both. After a send,
 * the model's callback updates the TaskManager queue and then tells the caller's listener.
 */
package com.lordevex.dabaisite.entity.task.impl;

import android.content.Context;

import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.task.AbstractTask;
import com.lordevex.dabaisite.entity.task.OnTaskHandledListener;
import com.lordevex.dabaisite.entity.task.TaskManager;
import com.lordevex.dabaisite.entity.task.TaskType;
import com.lordevex.dabaisite.model.IPackageCheckoutModel;
import com.lordevex.dabaisite.model.impl.PackageCheckoutModel;
import com.lordevex.dabaisite.util.FileUtils;
import com.lordevex.dabaisite.util.StringUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递签收记录
 */
@DatabaseTable(tableName = "taskpackagecheckout")
public class TaskPackageCheckout extends AbstractTask {
    /**
     * Generated key; handleTask treats null as meaning the task is not stored.
     */
    @DatabaseField(generatedId = true) // 本地的资源
    public Integer mTaskId;

    @DatabaseField(index = true)
    public String operatorId; // 操作人 id
    @DatabaseField
    public String  mCheckoutDate; // 签出时间

    /**
     * Saved as serialized bytes, so PackageListItem must stay Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public PackageListItem packageItem; // 要签出的 package item

    @DatabaseField
    public String      imageFilePath; // 本地文件保存的路径拼接的 String
    /**
     * Not a column; getImageFilePath rebuilds it from imageFilePath on first use.
     */
    private List<String> imgFilePaths; // 本地的所有图片文件路径列表，系统自行分割
    /**
     * A path that contains a comma would be cut in two when the column is split.
     */
    static final String DELIMITER_IMG_FILE_PATH = ","; // 图片文件间分隔

    @DatabaseField
    public String mErrorMessage; // 上传失败的错误信息

    public TaskPackageCheckout() {
        taskType = TaskType.PACKAGE_CHECKOUT;
    }

    /**
     * A null item throws NullPointerException; taskId takes the bill and so becomes part of
     * getUniqueId.
     */
    public TaskPackageCheckout(PackageListItem pPackageItem) {
        taskType = TaskType.PACKAGE_CHECKOUT;
        packageItem = pPackageItem;
        taskId = pPackageItem.bill;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String pErrorMessage){
        mErrorMessage = pErrorMessage;
    }

    /**
     * Each package getter returns "" rather than null when no package item is set.
     */
    public String getBill() {
        return packageItem == null ? "" : packageItem.bill;
    }
    public String getReceiverPhone() {
        return packageItem == null ? "" : packageItem.receiverPhone;
    }
    public String getRoomNumber() {
        return packageItem == null ? "" : packageItem.roomNumber;
    }
    public String getRemarks() {
        return packageItem == null ? "" : packageItem.remark;
    }
    public String getSignType() {
        return packageItem == null ? "" : packageItem.signType;
    }
    /**
     * Only the first image path is sent; it is "" when no path is stored.
     */
    public String getImageFilePath() {
        return getImageFilePath(0);
    }

    /**
     * All three titles are empty strings for this task type.
     */
    @Override
    public String getTaskTitle1() {
        return "";
    }

    @Override
    public String getTaskTitle2() {
        return "";
    }

    @Override
    public String getTaskTitle3() {
        return "";
    }

    /**
     * Sends the checkout: by package id when the package is known, else by bill. Success, or a
     * refusal by the backend, takes a stored task out of the queue; a network failure keeps it
     * there with its error message.
     */
    @Override
    public void handleTask(Context pContext, final OnTaskHandledListener pOnTaskHandledListener) {
        // The model reports the outcome through one of these two methods.
        IPackageCheckoutModel lModel = new PackageCheckoutModel(new IPackageCheckoutModel.OnPackageCheckoutListener() {
            @Override
            public void onCheckoutSuccess() {
                // A null mTaskId means the task is not stored, so removal is skipped; removeTask
                // also deletes the image files through onRemove.
                if (mTaskId != null) TaskManager.removeTask(TaskPackageCheckout.this);
                pOnTaskHandledListener.onTaskHandleSuccess();
            }

            @Override
            public void onCheckoutError(DabaiError pError) {
                setErrorMessage(pError.message);
                if (pError.isNetworkError()) {
                    // On a network error addTask moves the task to the top of the queue, or
                    // inserts it, together with the new error message.
                    TaskManager.addTask(TaskPackageCheckout.this);
                } else if (mTaskId != null) {
                    // Any other error takes the stored task out of the queue, and onRemove deletes
                    // its image files.
                    TaskManager.removeTask(TaskPackageCheckout.this);
                    mTaskId = null; // no longer stored
                }
                pOnTaskHandledListener.onTaskHandleFail();
            }
        });
        // packageItem must be set, or this throws. A non-blank pkgReceiveId picks the request by
        // id, which sends days instead of the bill, phone, room, express name and remarks.
        if (!StringUtils.isBlank(packageItem.pkgReceiveId)) {
            IPackageCheckoutModel.PkgCheckoutParam lParam = new IPackageCheckoutModel.PkgCheckoutParam();
            lParam.mPkgReceiveId = packageItem.pkgReceiveId;
            lParam.mImageFilePath = getImageFilePath();
            lParam.mCheckoutDate = mCheckoutDate;
            lParam.mDays = packageItem.days;
            lParam.mSignType = getSignType();
            lModel.checkoutPackage(lParam);
        } else {
            IPackageCheckoutModel.PkgBillCheckoutParam lParam = new IPackageCheckoutModel.PkgBillCheckoutParam();
            lParam.mBill = getBill();
            lParam.mImageFilePath = getImageFilePath();
            lParam.mExpressName = packageItem.expressName;
            lParam.mRemarks = getRemarks();
            lParam.mCheckoutDate = mCheckoutDate;
            lParam.mReceiverPhone = getReceiverPhone();
            lParam.mRoomNumber = getRoomNumber();
            lParam.mSignType = getSignType();
            lModel.checkoutPackage(lParam);
        }
    }

    @Override
    public void onRemove() {
        getImageFilePath(0); // 从数据库读出时先分割出路径列表
        // Null when no path was ever set, so no files are touched.
        if (imgFilePaths != null) {
            for (String lImgFilePath : imgFilePaths) {
                FileUtils.deleteFile(lImgFilePath);
            }
        }
    }

    /**
     * Splits imageFilePath once and caches the result: "/a.png,/b.png" gives "/a.png" for index 0
     * and "/b.png" for index 1, and index 2 or -1 gives "".
     */
    public String getImageFilePath(int pIndex) {
        // The list is built only once, so a later direct change to imageFilePath is not reflected
        // in it.
        if (imgFilePaths == null && !StringUtils.isBlank(imageFilePath)) { // /sdcard/a.png,/sdcard/b.png
            imgFilePaths = new ArrayList<>();
            String[] lArr = imageFilePath.split(DELIMITER_IMG_FILE_PATH);
            for(String lString : lArr) {
                imgFilePaths.add(lString);
            }
        }
        // Also "" when the column is blank and no path has been added.
        return imgFilePaths == null || pIndex < 0 || pIndex >= imgFilePaths.size() ? "" : imgFilePaths.get(pIndex);
    }

    public void addImageFilePath(String pImageFilePath) {
        getImageFilePath(0); // 保持列表与已保存的路径一致
        if (imgFilePaths == null) imgFilePaths = new ArrayList<>();
        imgFilePaths.add(pImageFilePath);

        // Keeps the column in step with the list: adding "/c.png" to "/a.png" gives
        // "/a.png,/c.png".
        if(imageFilePath == null)
            imageFilePath = pImageFilePath;
        else
            imageFilePath += DELIMITER_IMG_FILE_PATH + pImageFilePath;
    }
}
