// Stand-in for the ZBar scanner library's CaptureActivity: no camera, the code is typed in instead.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

/** A screen with a text field and a "确定" button; the button posts the text as the scan result. */
public class CaptureActivity extends Activity {

    /** Posted on the default EventBus when a code is "scanned". */
    public static class ScanResultEvent {
        public String mScanResult;

        public ScanResultEvent(String scanResult) {
            mScanResult = scanResult;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText codeText = new EditText(this);
        codeText.setHint("输入条码");
        codeText.setSingleLine(true);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ScanResultEvent(codeText.getText().toString()));
                finish();
            }
        });
        root.addView(codeText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(confirm, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
