package http;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for OkHttp's Response under another name: hands on to the served okhttp. */
public class HttpResponse implements Closeable {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
