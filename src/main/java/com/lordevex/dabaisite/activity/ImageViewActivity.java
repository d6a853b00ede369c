package com.lordevex.dabaisite.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lordevex.dabaisite.R;

import java.io.File;

/**
 * 显示uri path 大图
 */
public class ImageViewActivity extends Activity {

    public static final String PARAM_ALLOW_DELETE = "ALLOW_DELETE";
    public static final String FILE = "FILE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);


        View root = findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView img = (ImageView) findViewById(R.id.image_imageView);

        // FILE is required: without that extra, file is null and the contains call below throws a
        // NullPointerException.
        String file = getIntent().getStringExtra(FILE);

        // Defaults to true, so the delete button shows unless the caller passes false, as the
        // two-argument showImg does.
        boolean allowDelete = getIntent().getBooleanExtra(PARAM_ALLOW_DELETE, true);

        findViewById(R.id.image_deleteBtn).setVisibility(allowDelete ? View.VISIBLE : View.GONE);

        Uri fileUri;
        if (file.contains("file://")) {
            fileUri = Uri.parse(file);
        } else {
            fileUri = Uri.fromFile(new File(file));
        }
        img.setImageURI(fileUri);
    }


    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }

    public static void showImg(File file, Activity activity) {

        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra(FILE, file.getAbsolutePath());
        // The viewer is opened without waiting for a result, and there is nobody to receive a
        // delete, so the button is hidden.
        intent.putExtra(PARAM_ALLOW_DELETE, false);

        activity.startActivity(intent);
    }



    /**
     * Leaves ALLOW_DELETE unset, so the delete button shows and its result comes back to the
     * caller under requestCode.
     */
    public static void showImg(File file, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra(FILE, file.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes a View argument so it can serve as a layout click handler. It deletes nothing itself;
     * it only hands FILE back for the caller to act on.
     */
    public void onClickDel(View view) {
        Intent intent = new Intent();
        intent.putExtra(FILE, getIntent().getStringExtra(FILE));
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class ImageViewClick implements View.OnClickListener {
        Activity mActivity;
        File file;
        /**
         * True opens the viewer for a result with the delete button. Set it false for a view-only
         * viewer.
         */
        boolean allowEdit = true;
        int mEditRequestCode;

        public ImageViewClick(Activity pActivity, File file, int pEditRequestCode) {
            this.mActivity = pActivity;
            this.file = file;
            this.mEditRequestCode = pEditRequestCode;
        }

        public void setAllowEdit(boolean pAllowEdit) {
            this.allowEdit = pAllowEdit;
        }

        @Override
        public void onClick(View v) {
            if (allowEdit) {
                ImageViewActivity.showImg(file, mActivity, mEditRequestCode);
            } else {
                ImageViewActivity.showImg(file, mActivity);
            }
        }
    }

}
