/* Replacement for PRDownloader (not served by the registry): the download callback. */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
