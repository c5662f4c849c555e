package com.solrofen.wenlingsmk.function.module.net;

/**
 * Progress of a file download (XApi.saveFile); callbacks may come off the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(boolean success, String path);

    void onFail(String errMsg);
}
