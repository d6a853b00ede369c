/*
 * Supplies the bill text for the candidate list and receives the selected candidate.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.BillCandidateObject;

/**
 * View of ListBillCandidatePresenter.
 */
public interface IListBillCandidateView {
    String getBillForListCandidate();
    void onSelectBillCandidate(BillCandidateObject billCandidateObject);
}
