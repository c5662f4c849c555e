/*
 * Each instance holds a URL, a target Handler and a JSON body. sendPost takes a snapshot of these
 * and gives the work to a shared cached thread pool. There, post does a blocking HttpURLConnection
 * POST, and the outcome becomes a Handler message whose what code tells success from failure. Set
 * the body with addRequestParams1 before calling sendPost, since the body string is fixed when
 * sendPost runs. The Handler's looper decides which thread handles the result.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.os.Handler;

import com.solrofen.wenlingsmk.utils.log.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a JSON body to the back end on a worker thread and reports to the Handler with exactly
 * one message: 102 with the response body, 100 on timeout / connect error, 101 on any other error.
 */
public class XUtilsHelper {
    private static final int SUCCESS = 102;
    private static final int TIMEOUT = 100;
    private static final int ERROR = 101;
    /**
     * One pool is shared by all instances. Its threads grow with the number of requests running at
     * once, and idle threads are reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private String url;
    private Handler handler;
    private JSONObject body;

    public XUtilsHelper(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    /**
     * 请求体 (from Utils.HttpRequestion)
     */
    public void addRequestParams1(JSONObject body) {
        this.body = body;
    }

    /**
     * flag is always 1 (POST)
     */
    public void sendPost(int flag, Context context) {
        // A missing body is sent as "{}". Copying the JSON and the URL into finals means later
        // changes to this instance don't touch a request already queued.
        final String json = body == null ? "{}" : body.toString();
        final String postUrl = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = post(postUrl, json);
                    // The message's obj is the response body here; on the failure paths it is the
                    // exception's toString.
                    handler.obtainMessage(SUCCESS, result).sendToTarget();
                } catch (SocketTimeoutException | ConnectException | NoRouteToHostException | UnknownHostException e) {
                    LogUtils.e("XUtilsHelper", "timeout: " + e);
                    handler.obtainMessage(TIMEOUT, e.toString()).sendToTarget();
                } catch (Exception e) {
                    LogUtils.e("XUtilsHelper", "error: " + e);
                    handler.obtainMessage(ERROR, e.toString()).sendToTarget();
                }
            }
        });
    }

    private static String post(String postUrl, String json) throws Exception {
        // Only the body length is logged, not the content.
        LogUtils.e("XUtilsHelper", postUrl + " <- " + json.length() + " chars");
        HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
        try {
            // The timeouts are 15 s to connect and 30 s for each read. Either one expiring throws
            // SocketTimeoutException, which ends as message 100.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status outside 200–299, such as 500, throws here. The caller then gets message
            // 101 with the text "java.lang.Exception: HTTP 500", and the response body is not
            // read.
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            String result = buf.toString("UTF-8");
            LogUtils.e("XUtilsHelper", postUrl + " -> " + result.length() + " chars");
            return result;
        } finally {
            // Runs on every path, including when an exception is thrown above.
            conn.disconnect();
        }
    }
}
