/*
 * Offers live bill-number suggestions while the user types. Registering a text field attaches a
 * watcher. Each edit clears the result list, and once the view's bill text is non-blank with at
 * least five characters, it posts that text to the bill-list endpoint. A reply or error is applied
 * only if the view's text still equals the text the request was sent for, so a slow reply for an
 * older input cannot replace newer results. Tapping a shown candidate hands it to the view through
 * onSelectBillCandidate.
 */
package com.lordevex.dabaisite.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.BaseActivity;
import com.lordevex.dabaisite.activity.adapter.BillCandidateListAdapter;
import com.lordevex.dabaisite.activity.iview.IListBillCandidateView;
import com.lordevex.dabaisite.entity.BillCandidateObject;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import java.util.HashMap;
import java.util.List;

public class ListBillCandidatePresenter extends BaseModelPresenter {
	private static final String URL_LIST_BILL_CANDIDATE = getBaseUrl()+"/expressBusinessController/getBillList" ;

	BaseActivity mActivity ;
	IListBillCandidateView mView ;
	TextView mObservedText ;
	ListView mResultListView ;

	public ListBillCandidatePresenter(BaseActivity pActivity, IListBillCandidateView pView){
		mActivity = pActivity;
		mView = pView ;
	}

	/**
	 * Must run before the user edits the field, since the watcher and the reply handlers use the
	 * adapter created here.
	 */
	public void registerBillCandidatesObservedText(TextView pObservedText, ListView pResultListView ){
		mObservedText = pObservedText;
		mResultListView = pResultListView ;
		contentListAdapter = new BillCandidateListAdapter(mActivity) ;
		mResultListView.setAdapter(contentListAdapter);

		pObservedText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The request is only queued here; the clear runs right after, so the list empties
				// on every edit and is refilled only when a matching reply arrives.
				listBillCandidates();
				contentListAdapter.clear();
			}
		});
	}


	BillCandidateListAdapter contentListAdapter ;
	void listBillCandidates(){
		// Read from the view rather than the Editable, and kept final so the callbacks can compare
		// it with the view's later text.
		final String searchBill = mView.getBillForListCandidate();
		if (StringUtils.isBlank(searchBill)){
			return;
		}

		// Example: "1234" sends nothing; "12345" is the first query sent.
		if (searchBill.length()<5){
			return;
		}

		HashMap<String,String> lParams = new HashMap<String,String>();
		lParams.put("bill", searchBill);

		BasePostRequest request = new BasePostRequest(URL_LIST_BILL_CANDIDATE, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// hasError and getError come from BaseModelPresenter; a server-flagged error goes
				// through the same staleness check as a network failure.
				if (hasError(response)){
					ListBillCandidatePresenter.this.onResponseError(searchBill,getError());
				}else{
					List<BillCandidateObject> items = JsonUtil.parseJson2List(response,BillCandidateObject.class);
					ListBillCandidatePresenter.this.onResponseSuccess(searchBill,items);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ListBillCandidatePresenter.this.onResponseError(searchBill, DabaiError.getNetworkError(error));
			}
		},lParams);
		VolleyUtil.syncRequest(request);
	}

	void	onResponseSuccess(String pSearchBill, List<BillCandidateObject> pCandidateList){
		if (validateSearchBill(pSearchBill) ) {
			showCandidatesListDialog(pCandidateList);
		}
	}
	
	void onResponseError(String pSearchBill,  DabaiError pError){

		if (validateSearchBill(pSearchBill)) {
			ToastOfJH.showToast(mActivity, pError.message);
		}
	}

	//只有输入框内容仍与发起请求时一致，才处理返回结果
	private synchronized boolean validateSearchBill( String pSearchBill ){
		// Example: a reply for "12345" that arrives after the field became "123456" fails equals
		// and is dropped.
		String newSearchBill = mView.getBillForListCandidate();
		if (newSearchBill.equals(pSearchBill) ) {
			return true;
		}
		return false;
	}


	private void showCandidatesListDialog(List<BillCandidateObject> pCandidateList){
		// The click listener reads the adapter at click time, so position always maps into the
		// list shown last.
		contentListAdapter.replaceAll(pCandidateList);
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mView.onSelectBillCandidate(contentListAdapter.getItem(position));
			}
		});

	}


	
}
