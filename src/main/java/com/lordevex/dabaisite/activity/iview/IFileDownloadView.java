/*
 * Gets each download's url with either its local store path or its error.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of FileDownloadPresenter.
 */
public interface IFileDownloadView {
    void onFileDownloaded(String url, String storePath);
    void onFileDownloadFail(String url, DabaiError error);
}
