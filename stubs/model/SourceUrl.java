package model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import network.headers.Headers;

/** Stand-in for the image loader's (Glide's) image address: a URL string and its request headers. */
public class SourceUrl {
    private final String url;
    private final Headers headers;

    public SourceUrl(String url, Headers headers) {
        this.url = url;
        this.headers = headers;
    }

    public URL toUrl() throws MalformedURLException {
        // The address is used as given, unlike Glide, which escapes unsafe characters before
        // building the URL.
        return new URL(url);
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }
}
