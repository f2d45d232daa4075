package http;

import okhttp3.Request;

/** Stand-in for OkHttp's Request under another name: hands on to the served okhttp. */
public class HttpRequest {

    final Request request;

    HttpRequest(Request request) {
        this.request = request;
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder post(RequestPayload body) {
            builder.post(body.body);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
