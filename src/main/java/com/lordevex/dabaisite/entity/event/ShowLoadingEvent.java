/*
 * Carries a single public boolean, mShow, set by the constructor.
 */
package com.lordevex.dabaisite.entity.event;

public class ShowLoadingEvent {
    public boolean mShow;
    public ShowLoadingEvent(boolean pShow) {
        mShow = pShow;
    }
}
