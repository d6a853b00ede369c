/*
 * Screen titled "上门收款": the OK button hands the typed order number to ServiceOrderScanPayHandler
 * as a ServiceOrderScanPayEvent.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.h5handler.ServiceOrderScanPayHandler;
import com.lordevex.dabaisite.entity.event.ServiceOrderScanPayEvent;

/**
 * Payment collection: shows the pay QR code of the order whose number is typed in.
 */
public class PaymentGatheringActivity extends BaseActivity {

    EditText mOrderNumberTxt;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_gathering);
        setToolBarTitle("上门收款");
        setToolBarCloseOnNevigationClick(true);
        mOrderNumberTxt = (EditText) findViewById(R.id.payment_gathering_orderNumberTxt);
        findViewById(R.id.payment_gathering_okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are trimmed; an empty number is still passed on.
                String lOrderId = mOrderNumberTxt.getText().toString().trim();
                // A new handler for each tap, given this activity through mActivity.
                new ServiceOrderScanPayHandler(mActivity).handle(new ServiceOrderScanPayEvent(lOrderId));
            }
        });
    }
}
