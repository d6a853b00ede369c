package com.lordevex.dabaisite.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordevex.dabaisite.DaBaiApplication;

/**
 * One request queue for the app; requests are queued, never run on the calling thread.
 */
public class VolleyUtil {

    private static RequestQueue sQueue;
    private static DaBaiApplication sQueueOwner;

    public static synchronized void syncRequest(Request<?> pRequest) {
        DaBaiApplication lApp = DaBaiApplication.getInstance();
        if (sQueue == null || sQueueOwner != lApp) {
            if (sQueue != null) {
                sQueue.stop();
            }
            sQueue = Volley.newRequestQueue(lApp);
            sQueueOwner = lApp;
        }
        sQueue.add(pRequest);
    }
}
