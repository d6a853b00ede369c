/*
 * Binds nine views from the activity's layout into the matching fields of PackageCheckinActivity,
 * and releases them again. bind looks up each view by resource id through the ButterKnife Finder.
 * The quoted field name is the description that the Finder uses in its error message when a
 * required view is absent or has the wrong type. unbind sets the same nine fields to null so the
 * activity stops holding its views.
 */
package com.lordevex.dabaisite.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;

public class PackageCheckinActivity$$ViewBinder<T extends com.lordevex.dabaisite.activity.PackageCheckinActivity> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // mSelectAreaBtn is declared as a plain View, so the found view is assigned without a
        // castView call; every other field goes through castView to its declared type.
        view = finder.findRequiredView(source, R.id.pkg_checkin_selectExpressAreaBtn, "field 'mSelectAreaBtn'");
        target.mSelectAreaBtn = view;
        view = finder.findRequiredView(source, R.id.pkg_checkin_expressAreaNameTxt, "field 'mAreaNameTxt'");
        target.mAreaNameTxt = finder.castView(view, R.id.pkg_checkin_expressAreaNameTxt, "field 'mAreaNameTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_packageOrderTxt, "field 'mPackageOrderTxt'");
        target.mPackageOrderTxt = finder.castView(view, R.id.pkg_checkin_packageOrderTxt, "field 'mPackageOrderTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_receiverPhoneTxt, "field 'mReceiverPhoneTxt'");
        target.mReceiverPhoneTxt = finder.castView(view, R.id.pkg_checkin_receiverPhoneTxt, "field 'mReceiverPhoneTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_receiverRoomTxt, "field 'mReceiverRoomTxt'");
        target.mReceiverRoomTxt = finder.castView(view, R.id.pkg_checkin_receiverRoomTxt, "field 'mReceiverRoomTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_remarksTxt, "field 'mRemarksTxt'");
        target.mRemarksTxt = finder.castView(view, R.id.pkg_checkin_remarksTxt, "field 'mRemarksTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_freeDayCountTxt, "field 'mFreeDayCountTxt'");
        target.mFreeDayCountTxt = finder.castView(view, R.id.pkg_checkin_freeDayCountTxt, "field 'mFreeDayCountTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_dailyKeepFeeTxt, "field 'mDailyKeepFeeTxt'");
        target.mDailyKeepFeeTxt = finder.castView(view, R.id.pkg_checkin_dailyKeepFeeTxt, "field 'mDailyKeepFeeTxt'");
        view = finder.findRequiredView(source, R.id.pkg_checkin_linLayout, "field 'mlinLayout'");
        target.mlinLayout = finder.castView(view, R.id.pkg_checkin_linLayout, "field 'mlinLayout'");
    }

    /**
     * Nulls exactly the fields that bind set, keeping the two methods in step when a bound field
     * is added or removed.
     */
    @Override public void unbind(T target)
    {
        target.mSelectAreaBtn = null;
        target.mAreaNameTxt = null;
        target.mPackageOrderTxt = null;
        target.mReceiverPhoneTxt = null;
        target.mReceiverRoomTxt = null;
        target.mRemarksTxt = null;
        target.mFreeDayCountTxt = null;
        target.mDailyKeepFeeTxt = null;
        target.mlinLayout = null;
    }
}
