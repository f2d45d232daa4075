package http;

import okhttp3.RequestBody;

/** Stand-in for OkHttp's RequestBody under another name: hands on to the served okhttp. */
public class RequestPayload {

    final RequestBody body;

    RequestPayload(RequestBody body) {
        this.body = body;
    }

    public static RequestPayload create(ContentType type, String content) {
        return new RequestPayload(RequestBody.create(content, type == null ? null : type.mediaType));
    }
}
