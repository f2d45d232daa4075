/*
 * Thin OkHttp helpers. The blocking GET and POST methods return the response body text or null.
 * The async GET and POST methods pass the outcome to the caller's Callback. Every method builds a
 * new OkHttpClient for its call. Failures are printed, and the blocking methods also report them
 * as EventTracker events through the app context.
 */
package app.util2;

import app.report.AppContext;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.codec.XorCodec;

import java.io.IOException;

public class HttpRequests {

    /**
     * This call blocks until the response arrives, so on Android it cannot run on the main thread.
     * It returns null on any failure.
     */
    public static String httpGet(String url) {
        String res = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response after the body has been read.
            try (Response response = client.newCall(request).execute()) {
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                // The event text includes the URL and the exception message from a failed execute
                // or body read.
                EventTracker.logEvent(
                        AppContext.getAppContext(),
                        XorCodec.xorToString(new byte[]{}, "") + url
                                + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            // Request-building failures, such as an invalid URL, are printed here but not tracked.
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sends a POST with an empty form body. If building the request throws, the exception is
     * printed and the callback is never called.
     */
    public static void postAsync(String url, Callback callback) {
        try {
            XorCodec.xorToString(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType.parse(XorCodec.xorToString(new byte[]{}, ""));
            // posts an empty form body
            FormBody body = new FormBody.Builder().build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                // enqueue returns at once, and OkHttp later calls back on its own thread.
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The GET counterpart of postAsync, with the same handling when building the request fails.
     */
    public static void getAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking POST that sends formData as the raw body under a media type from XorCodec. It
     * returns null on any failure.
     */
    public static String postForm(String url,String formData) {
        String responseData = null;
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse(XorCodec.xorToString(new byte[]{}, "")), formData);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status logs one event with the URL. The IOException thrown next is
                // caught below and logs a second event, so one failed response produces two events
                // and a null result.
                if (!response.isSuccessful()) {
                    EventTracker.logEvent(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                    throw new IOException(XorCodec.xorToString(new byte[]{}, "") + response);
                }
                // The body is read only after a successful status.
                responseData = response.body().string();
            }
            catch (Exception e){
                e.printStackTrace();
                EventTracker.logEvent(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + url + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

}
