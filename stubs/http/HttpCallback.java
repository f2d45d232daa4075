package http;

import java.io.IOException;

/** Stand-in for OkHttp's Callback under another name. */
public interface HttpCallback {

    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
