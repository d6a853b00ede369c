/*
 * Supplies the phone text for the candidate list and receives the selected candidate.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.PhoneCandidateObject;

/**
 * View of ListPhoneCandidatePresenter.
 */
public interface IListPhoneCandidateView {
    String getPhoneForListCandidate();
    void onSelectPhoneCandidate(PhoneCandidateObject phoneCandidateObject);
}
