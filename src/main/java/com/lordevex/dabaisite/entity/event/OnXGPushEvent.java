/*
 * Holds one content string, set by the constructor, in a public field.
 */
package com.lordevex.dabaisite.entity.event;

public class OnXGPushEvent {
    public String mContent;
    public OnXGPushEvent(String pContent) {
        mContent = pContent;
    }
}
