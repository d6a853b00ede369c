package com.lordevex.dabaisite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordevex.dabaisite.entity.event.OnXGPushEvent;

import de.greenrobot.event.EventBus;

/**
 * 信鸽推送消息：每条消息的内容以 OnXGPushEvent 发出，主界面据此刷新角标。
 */
public class XGPushMessageReceiver extends BroadcastReceiver {

    /** The push service's message broadcast; the message text is the extra "content". */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new OnXGPushEvent(intent.getStringExtra("content")));
    }
}
