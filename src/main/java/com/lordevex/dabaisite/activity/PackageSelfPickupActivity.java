package com.lordevex.dabaisite.activity;

import android.os.Bundle;

import com.lordevex.dabaisite.entity.event.SelfPickupDataUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * 自提: the checkout form sent as a self pickup (bill, express, receiver, sign type, photo); the
 * bill is not looked up first.
 */
public class PackageSelfPickupActivity extends PackageCheckoutActivity {

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        super.createActivityView(savedInstanceState);
        setToolBarTitle("自提");
        mCheckoutBtn.setText("确认自提");
    }

    @Override
    protected boolean submit() {
        return mCheckoutPresenter.selfPickup();
    }

    @Override
    protected void queryPackageInfo() {
    }

    @Override
    public void onCheckoutSuccess() {
        EventBus.getDefault().post(new SelfPickupDataUpdateEvent());
        super.onCheckoutSuccess();
    }
}
