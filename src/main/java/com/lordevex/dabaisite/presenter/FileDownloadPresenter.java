/*
 * Builds an anonymous GET request whose parse step writes the response bytes to the given path and
 * whose delivered value is that path, then queues it through VolleyUtil. Success reaches
 * onFileDownloaded with the URL and the path. A network failure, or a write failure turned into a
 * VolleyError, reaches onFileDownloadFail with the URL, so one view can tell several downloads
 * apart.
 */
package com.lordevex.dabaisite.presenter;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lordevex.dabaisite.activity.iview.IFileDownloadView;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.network.VolleyUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a URL into a file; the file is written off the main thread.
 */
public class FileDownloadPresenter {

    IFileDownloadView mView;

    public FileDownloadPresenter(IFileDownloadView pView) {
        mView = pView;
    }

    public void downloadFile(final String pUrl, final String pStorePath) {
        Request<String> request = new Request<String>(Request.Method.GET, pUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onFileDownloadFail(pUrl, DabaiError.getNetworkError(error));
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    FileOutputStream out = new FileOutputStream(pStorePath);
                    out.write(response.data);
                    out.close();
                    // The stored path, not the body, becomes the response, so deliverResponse
                    // tells the view where the file is.
                    return Response.success(pStorePath, HttpHeaderParser.parseCacheHeaders(response));
                } catch (IOException e) {
                    // Returning an error here makes Volley call the error listener above instead
                    // of deliverResponse.
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(String response) {
                mView.onFileDownloaded(pUrl, response);
            }
        };
        // With caching off, each download is neither served from nor stored in Volley's disk
        // cache.
        request.setShouldCache(false);
        VolleyUtil.syncRequest(request);
    }
}
