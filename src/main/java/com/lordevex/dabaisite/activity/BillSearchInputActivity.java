/*
 * Lets the user type or pick a bill number. An optional BILL extra pre-fills the field,
 * ListBillCandidatePresenter watches the text and fills the result list, and the presenter reads
 * the current text back through getBillForListCandidate. Choosing a candidate, tapping OK or
 * pressing the keyboard's done action posts a SelectBillCandidateEvent on the default EventBus and
 * then closes the screen.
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
import com.lordevex.dabaisite.activity.iview.IListBillCandidateView;
import com.lordevex.dabaisite.entity.BillCandidateObject;
import com.lordevex.dabaisite.presenter.ListBillCandidatePresenter;
import com.lordevex.dabaisite.util.StringUtils;

import de.greenrobot.event.EventBus;

public class BillSearchInputActivity extends BaseActivity implements IListBillCandidateView {
    public static final String PARAM_BILL = "BILL";

    @Bind(R.id.bill_search_input_keywordsTxt) EditText mKeywordsTxt;
    @Bind(R.id.bill_search_input_resultListView) ListView mResultListView;
    
    private String mOriginBill;

    ListBillCandidatePresenter mListBillCandidatePresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_search_input);
        init();
    }

    private void initToolBar() {
        setToolBarTitle("请输入快递单号");
        setToolBarCloseOnNevigationClick(true);
    }

    private void init() {
        mOriginBill = getIntent().getStringExtra(PARAM_BILL);

        // Must run before the pre-fill and the presenter registration below, which dereference the
        // bound fields.
        ButterKnife.bind(this);

        initToolBar();

        if ( ! StringUtils.isBlank( mOriginBill ) ) {
            mKeywordsTxt.setText(mOriginBill);
            // Places the cursor after the last character, e.g. a pre-filled "12345" puts it at
            // index 5.
            mKeywordsTxt.setSelection(mOriginBill.length());
        }

        mListBillCandidatePresenter = new ListBillCandidatePresenter(this, this);
        mListBillCandidatePresenter.registerBillCandidatesObservedText(mKeywordsTxt, mResultListView);
        mKeywordsTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    doneTextInputting();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of it still runs after the event is posted.
                return false;
            }
        });
    }

    @Override
    public String getBillForListCandidate() {
        return  mKeywordsTxt.getText().toString();
    }

    @Override
    public void onSelectBillCandidate(BillCandidateObject pBillCandidateObject) {
        EventBus.getDefault().post(new SelectBillCandidateEvent(pBillCandidateObject));
        finish();
    }

    @OnClick(R.id.bill_search_input_okBtn)
    public void onClick(View pView) {
        doneTextInputting();
    }

    void doneTextInputting() {
        EventBus.getDefault().post(new SelectBillCandidateEvent(getBillForListCandidate()));
        finish();
    }

    /**
     * Carries one of two values: the candidate constructor leaves mBillNumber null and the text
     * constructor leaves mBillCandidateObject null, so hasBillNumberOnly is true only for typed
     * input. doneTextInputting passes the toString() of the field, which is non-null even when the
     * field is empty.
     */
    public static class SelectBillCandidateEvent {
        public BillCandidateObject mBillCandidateObject;
        public String mBillNumber;

        public SelectBillCandidateEvent(BillCandidateObject pBillCandidateObject) {
            mBillCandidateObject = pBillCandidateObject;
        }

        public SelectBillCandidateEvent(String pBillNumber) {
            mBillNumber = pBillNumber;
        }

        public boolean hasBillNumberOnly() {
            return  mBillNumber != null;
        }
    }
}
