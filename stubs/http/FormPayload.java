package http;

import okhttp3.FormBody;

/** Stand-in for OkHttp's FormBody under another name: hands on to the served okhttp. */
public class FormPayload extends RequestPayload {

    FormPayload(FormBody body) {
        super(body);
    }

    public static class Builder {
        private final FormBody.Builder builder = new FormBody.Builder();

        public FormPayload build() {
            return new FormPayload(builder.build());
        }
    }
}
