package http;

import okhttp3.MediaType;

/** Stand-in for OkHttp's MediaType under another name: hands on to the served okhttp. */
public class ContentType {

    final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** The content type for the text, or null when the text is not one (as OkHttp's parse). */
    public static ContentType parse(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new ContentType(type);
    }
}
