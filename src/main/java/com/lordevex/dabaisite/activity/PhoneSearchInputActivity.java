/*
 * Lets the user type or pick a recipient phone number and hands the choice, as a
 * SelectPhoneCandidateEvent, to whatever listens on the default EventBus. On creation it reads an
 * optional starting number from the intent, binds the views, prefills the keyword box, and gives
 * that box and the result list to ListPhoneCandidatePresenter. Picking a candidate posts an event
 * that carries the candidate. Pressing OK or the keyboard's done action posts one that carries the
 * raw typed text. Either way the activity then finishes.
 */
package com.lordevex.dabaisite.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.activity.iview.IListPhoneCandidateView;
import com.lordevex.dabaisite.entity.PhoneCandidateObject;
import com.lordevex.dabaisite.presenter.ListPhoneCandidatePresenter;
import com.lordevex.dabaisite.util.StringUtils;

import de.greenrobot.event.EventBus;

public class PhoneSearchInputActivity extends BaseActivity
        implements IListPhoneCandidateView {

    /**
     * Only one of the two fields is set, depending on the constructor used, and hasPhoneNumberOnly
     * tells them apart. The typed-text path always passes a non-null string, so its events report
     * true, while candidate events leave mPhoneNumber null and report false.
     */
    public static class SelectPhoneCandidateEvent{
        public boolean hasPhoneNumberOnly() {
            return mPhoneNumber != null;
        }

        public SelectPhoneCandidateEvent(PhoneCandidateObject pPhoneCandidateObject) {
            mPhoneCandidateObject = pPhoneCandidateObject;
        }

        public SelectPhoneCandidateEvent(String pPhoneNumber) {
            mPhoneNumber = pPhoneNumber;
        }

        public PhoneCandidateObject mPhoneCandidateObject;
        public String mPhoneNumber;
    }

    /**
     * Intent extra key for the number shown in the box when the screen opens; a blank or absent
     * value leaves the box empty.
     */
    public static final String PARAM_PHONE = "PHONE";

    private String mOriginPhone;

    @Bind(R.id.phone_search_input_keywordsTxt)
    EditText mKeywordsTxt;

    @Bind(R.id.phone_search_input_resultListView)
    ListView mResultListView;

    ListPhoneCandidatePresenter mListPhoneCandidatePresenter;


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_search_input);
        init();
    }

    private void initToolBar() {
        setToolBarTitle("请输入收件人号码");
        setToolBarCloseOnNevigationClick(true);
    }

    private void init() {
        mOriginPhone = getIntent().getStringExtra(PARAM_PHONE);

        // Binding has to happen before the keyword box is touched below.
        ButterKnife.bind(this);
        initToolBar();

        if (!StringUtils.isBlank(mOriginPhone)) {
            mKeywordsTxt.setText(mOriginPhone);
            // Moves the cursor to the end. For example, a prefilled 11-digit number puts it after
            // the 11th character, so typing appends.
            mKeywordsTxt.setSelection(mOriginPhone.length());
        }

        mListPhoneCandidatePresenter = new ListPhoneCandidatePresenter(
                this,
                this);
        mListPhoneCandidatePresenter.registerPhoneCandidatesObservedText(
                mKeywordsTxt,
                mResultListView
        );

        mKeywordsTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    doneTextInputting();
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public String getPhoneForListCandidate() {
        return mKeywordsTxt.getText().toString();
    }

    @Override
    public void onSelectPhoneCandidate(PhoneCandidateObject pPhoneCandidateObject) {
        EventBus.getDefault().post(
                new SelectPhoneCandidateEvent(pPhoneCandidateObject));
        // 关闭当前活动
        finish();
    }

    void doneTextInputting(){
        EventBus.getDefault().post(
                new SelectPhoneCandidateEvent(getPhoneForListCandidate()));
        // 关闭当前活动
        finish();
    }

    @OnClick(R.id.phone_search_input_okBtn)
    public void onClick(View pView) {
        doneTextInputting();
    }
}
