/*
 * Searches for providers and assigns the picked one to an order whose id arrives as an intent
 * extra. The search button asks ProviderPresenter to find providers, and the results replace the
 * list adapter's contents. Tapping a row sends that provider's id with the order id to
 * updateProvider. Success shows a toast and closes the screen, while search or update errors only
 * show the error message. The keyword and the logged-in user's city id are exposed through
 * IProviderView.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.adapter.ProviderListAdapter;
import com.lordevex.dabaisite.activity.iview.IProviderView;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.Provider;
import com.lordevex.dabaisite.entity.ProviderListEntity;
import com.lordevex.dabaisite.presenter.ProviderPresenter;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

public class SearchProviderActivity extends BaseActivity
        implements IProviderView,
        AdapterView.OnItemClickListener {

    @Bind(R.id.search_provider_keywordsTxt)
    EditText mKeywordsTxt;

    @Bind(R.id.search_provider_searchBtn)
    Button mSearchBtn;

    @Bind(R.id.search_provider_resultListView)
    ListView mResultListView;

    ProviderListAdapter mProviderListAdapter;

    ProviderPresenter mProviderPresenter;

    // 通过这个传递过来的orderId做更新供应商的操作。
    public static final String PARAM_ORDER_ID = "ORDER_ID";
    String mOrderId;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_provider);
        mOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        // A blank or missing order id becomes the empty string, so updateProvider never receives
        // null from here.
        if( StringUtils.isBlank(mOrderId)){
            mOrderId = "";
        }

        init();
    }

    private void init() {
        ButterKnife.bind(this);
        initToolBar();

        // The listener is attached before the presenter is created. This works because it only
        // reads the field when clicked, after init has finished.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProviderPresenter.findProvider();
            }
        });

        mProviderPresenter = new ProviderPresenter(this);
        mProviderListAdapter = new ProviderListAdapter(this);
        mResultListView.setAdapter(mProviderListAdapter);
        // 在ListView的ITem被点击时处理。
        mResultListView.setOnItemClickListener(this);
    }

    private void initToolBar() {
        setToolBarTitle("供应商");
        setToolBarCloseOnNevigationClick(true);
    }

    @Override
    public String getProviderSearchKey() {
        return mKeywordsTxt.getText().toString();
    }

    @Override
    public String getCityId() {
        return AppSetting.getInstance().getLoginUser().cityId;
    }

    @Override
    public void onFindProvider(ProviderListEntity pProviders) {
        // Replaces rather than appends, so each search shows only its own recordList.
        mProviderListAdapter.replaceAll(pProviders.recordList);
    }

    @Override
    public void onFindProviderError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onUpdateProviderSuccess() {
        ToastOfJH.showToast(getApplicationContext(), "修改成功");
        finish();
    }

    @Override
    public void onUpdateProviderError(DabaiError pError) {
        ToastOfJH.showToast(this, pError.message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, so the provider comes from the latest
        // search.
        Provider provider = mProviderListAdapter.getItem(position);
        mProviderPresenter.updateProvider(mOrderId, provider.providerId);
    }
}
