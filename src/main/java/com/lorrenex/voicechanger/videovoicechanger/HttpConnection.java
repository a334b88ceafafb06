/*
 * Runs one GET on a new thread for each call to get and passes the outcome back through the
 * Handler. The Handler's thread therefore receives messages in a fixed order: what 0 first, then
 * exactly one of 2 or 1. The url field is the only state shared between the caller and the worker
 * thread.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.os.Handler;
import android.os.Message;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL off the main thread and reports to the handler: 0 when it starts, 2 with the
 * response body String on success, 1 with the Exception on failure.
 */
public class HttpConnection implements Runnable {
    private final Handler handler;
    private String url;

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    public void get(String url) {
        this.url = url;
        // Thread.start happens-after the url write above, so run on the new thread sees the URL
        // set here.
        new Thread(this, "HttpConnection").start();
    }

    public void run() {
        handler.sendMessage(Message.obtain(handler, 0));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory as UTF-8 before anything is sent. An HTTP
                // error status or I/O failure thrown by getInputStream goes to the catch and
                // becomes message 1, so message 2 is never sent in that case.
                handler.sendMessage(Message.obtain(handler, 2, IOUtils.toString(in, "UTF-8")));
            } finally {
                // disconnect runs whether the body was read or reading threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            handler.sendMessage(Message.obtain(handler, 1, e));
        }
    }
}
