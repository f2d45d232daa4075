package http;

import okhttp3.OkHttpClient;

/** Stand-in for OkHttp's OkHttpClient under another name: hands on to the served okhttp. */
public class HttpClient {

    private final OkHttpClient client = new OkHttpClient();

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(client.newCall(request.request));
    }
}
