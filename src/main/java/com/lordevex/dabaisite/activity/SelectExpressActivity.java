/*
 * Lets the user pick a courier company from a list and returns the choice over EventBus. init asks
 * the presenter for the list and shows a loading indicator. The presenter answers through one of
 * two callbacks: onGetExpressList builds the adapter, and onGetExpressListError shows the message
 * as a toast. Tapping a row posts a SelectExpressEvent carrying that row's Express and closes the
 * screen, so any subscriber registered for the event receives the selection.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.ExpressListAdapter;
import com.lordevex.dabaisite.activity.iview.ISelectExpressView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Express;
import com.lordevex.dabaisite.presenter.SelectExpressPresenter;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectExpressActivity extends BaseActivity implements AdapterView.OnItemClickListener, ISelectExpressView {

    ListView mExpressListView;

    SelectExpressPresenter mSelectExpressPresenter;
    /**
     * Stays null until onGetExpressList runs; onItemClick reads from it, which is safe only
     * because rows exist only after it is set.
     */
    ExpressListAdapter mExpressListAdapter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_express);
        mExpressListView = (ListView) findViewById(R.id.select_express_expressListView);
        init();
    }

    private void init() {
        setToolBarTitle("选择快递公司");
        setToolBarCloseOnNevigationClick(true);
        mExpressListView.setOnItemClickListener(this);
        mSelectExpressPresenter = new SelectExpressPresenter(this);
        mSelectExpressPresenter.getExpressList();
        // The request is already issued when the indicator appears; both result callbacks hide it
        // again.
        showLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new SelectExpressEvent(mExpressListAdapter.getItem(position)));
        // Posting happens before finish, so the event is delivered while this screen is still
        // open.
        finish();
    }

    @Override
    public void onGetExpressList(List<Express> pExpressList) {
        hiddenLoading();
        mExpressListAdapter = new ExpressListAdapter(this, pExpressList);
        mExpressListView.setAdapter(mExpressListAdapter);
    }

    @Override
    public void onGetExpressListError(DabaiError pError) {
        hiddenLoading();
        ToastOfJH.showToast(this, pError.message);
    }

    /**
     * Posted on the default EventBus; mExpress is whatever the adapter returns for the tapped
     * position.
     */
    public static class SelectExpressEvent {
        public Express mExpress;

        public SelectExpressEvent(Express pExpress) {
            mExpress = pExpress;
        }
    }
}
