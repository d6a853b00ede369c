/*
 * Offers live phone-number candidates while the user types. Registering a text field attaches a
 * watcher. Each edit clears the result list, and once the view's phone text is non-blank with at
 * least three characters, it posts that text to the room-number autofill endpoint. A reply or
 * error is applied only if the view's text still equals the text the request was sent for, so
 * replies for older inputs are ignored. A tapped candidate is handed to the view through
 * onSelectPhoneCandidate.
 */
package com.lordevex.dabaisite.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordevex.dabaisite.activity.BaseActivity;
import com.lordevex.dabaisite.activity.adapter.PhoneCandidateListAdapter;
import com.lordevex.dabaisite.activity.iview.IListPhoneCandidateView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.PhoneCandidateObject;
import com.lordevex.dabaisite.network.BasePostRequest;
import com.lordevex.dabaisite.network.VolleyUtil;
import com.lordevex.dabaisite.util.JsonUtil;
import com.lordevex.dabaisite.util.StringUtils;
import com.lordevex.dabaisite.util.viewutil.ToastOfJH;

import java.util.HashMap;
import java.util.List;

public class ListPhoneCandidatePresenter extends BaseModelPresenter {
	private static final String URL_LIST_PHONE_CANDIDATE = getBaseUrl()+"/express/sign/autoFillRoomNumber" ;

	BaseActivity mActivity ;
	IListPhoneCandidateView mView ;
	EditText mObservedText ;
	ListView mResultListView ;

	public ListPhoneCandidatePresenter(BaseActivity pActivity, IListPhoneCandidateView pView){
		mActivity = pActivity;
		mView = pView ;
	}

	/**
	 * Must run before the user edits the field, since the watcher and the reply handlers use the
	 * adapter created here.
	 */
	public void registerPhoneCandidatesObservedText(EditText pObservedText, ListView pResultListView ){
		mObservedText = pObservedText;
		mResultListView = pResultListView ;
		contentListAdapter = new PhoneCandidateListAdapter(mActivity) ;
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
				// The request is only queued; the clear follows at once, so every edit empties the
				// list until a matching reply refills it.
				listPhoneCandidates();
				contentListAdapter.clear();
			}
		});
	}


	PhoneCandidateListAdapter contentListAdapter ;
	void listPhoneCandidates(){
		// Read from the view, not the Editable, and kept final for the later comparison in the
		// callbacks.
		final String searchPhone = mView.getPhoneForListCandidate();
		if (StringUtils.isBlank(searchPhone)){
			return;
		}

		// Example: "13" sends nothing; "138" is the first query sent.
		if (searchPhone.length()<3){
			return;
		}

		HashMap<String,String> lParams = new HashMap<String,String>();
		lParams.put("phone", searchPhone);

		BasePostRequest request = new BasePostRequest(URL_LIST_PHONE_CANDIDATE, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// hasError and getError come from BaseModelPresenter; a server-flagged error is
				// shown only if the input has not changed since the request.
				if (hasError(response)){
					ListPhoneCandidatePresenter.this.onResponseError(searchPhone,getError());
				}else{
					List<PhoneCandidateObject> items = JsonUtil.parseJson2List(response,PhoneCandidateObject.class);
					ListPhoneCandidatePresenter.this.onResponseSuccess(searchPhone,items);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ListPhoneCandidatePresenter.this.onResponseError(searchPhone, DabaiError.getNetworkError(error));
			}
		},lParams);
		VolleyUtil.syncRequest(request);
	}

	void	onResponseSuccess(String pSearchPhone, List<PhoneCandidateObject> pCandidateList){
		if (validateSearchPhone(pSearchPhone) ) {
			showCandidatesListDialog(pCandidateList);
		}
	}
	
	void onResponseError(String pSearchPhone,  DabaiError pError){

		if (validateSearchPhone(pSearchPhone)) {
			ToastOfJH.showToast(mActivity, pError.message);
		}
	}

	//只有输入框内容仍与发起请求时一致，才处理返回结果
	private synchronized boolean validateSearchPhone( String pSearchPhone ){
		// Example: a reply for "138" that arrives after the field became "1380" fails equals and
		// is dropped.
		String newSearchPhone = mView.getPhoneForListCandidate();
		if (newSearchPhone.equals(pSearchPhone) ) {
			return true;
		}
		return false;
	}


	private void showCandidatesListDialog(List<PhoneCandidateObject> pCandidateList){
		// A null list leaves the current adapter contents and click listener unchanged.
		if (pCandidateList!=null){
			contentListAdapter.replaceAll(pCandidateList);
			// The listener reads the adapter at click time, so position maps into the list shown
			// last.
			mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mView.onSelectPhoneCandidate(contentListAdapter.getItem(position));
				}
			});
		}
	}


	
}
