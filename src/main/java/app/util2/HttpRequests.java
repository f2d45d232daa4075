package app.util2;

import app.report.AppContext;

import http.ContentType;
import http.FormPayload;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestPayload;

import app.codec.XorCodec;

import java.io.IOException;

public class HttpRequests {

    public static String httpGet(String url) {
        String res = null;
        try {
            HttpClient client = new HttpClient();
            HttpRequest request = new HttpRequest.Builder().url(url).build();
            try (HttpResponse response = client.newCall(request).execute()) {
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                EventTracker.logEvent(
                        AppContext.getAppContext(),
                        XorCodec.xorToString(new byte[]{}, "") + url
                                + XorCodec.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void postAsync(String url, HttpCallback callback) {
        try {
            XorCodec.xorToString(new byte[]{}, "");
            HttpClient client = new HttpClient();
            ContentType.parse(XorCodec.xorToString(new byte[]{}, ""));
            // posts an empty form body
            FormPayload body = new FormPayload.Builder().build();
            HttpRequest request = new HttpRequest.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getAsync(String url, HttpCallback callback) {
        try {
            HttpClient client = new HttpClient();
            HttpRequest request = new HttpRequest.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String postForm(String url,String formData) {
        String responseData = null;
        try {
            HttpClient client = new HttpClient();
            RequestPayload body = RequestPayload.create(ContentType.parse(XorCodec.xorToString(new byte[]{}, "")), formData);
            HttpRequest request = new HttpRequest.Builder()
                    .url(url)
                    .post(body)
                    .build();
            try (HttpResponse response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    EventTracker.logEvent(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                    throw new IOException(XorCodec.xorToString(new byte[]{}, "") + response);
                }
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
