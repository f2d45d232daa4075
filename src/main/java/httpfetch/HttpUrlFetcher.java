/*
 * Fetches a SourceUrl over HTTP and hands the body stream to a DataFetcher callback. loadData
 * starts loadRedirects, which opens a connection through the ConnectionFactory and applies the
 * URL's headers and the timeout. It then returns the body, follows the header named by
 * redirectHeaderName by calling itself with a higher count, or throws HttpException with the
 * status. The current connection and stream live in fields so cleanup can close whatever the last
 * hop left open, and cleanup also runs between redirect hops. cancel only sets a volatile flag,
 * which loadRedirects checks once after connecting.
 */
package httpfetch;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.appsflyer.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import app.codec.XorCodec;
import model.SourceUrl;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private static String logTag = "";

    /**
     * Header read from a 3xx response to find the next URL; it is decoded once in the static block
     * below.
     */
    @VisibleForTesting
    static String redirectHeaderName = "";

    /**
     * Status used when no real status exists: getResponseCode failed, the redirect limit was hit,
     * or a redirect pointed back at the same URL. It fails both isHttpOk and isRedirect because -1
     * / 100 is 0.
     */
    @VisibleForTesting
    static final int invalidStatusCode = -1;

    /**
     * loadRedirects throws once its counter reaches this, so at most five connections are opened
     * per load: the first request plus four followed redirects. A fifth redirect response makes
     * the next call fail.
     */
    private static final int maxRedirects = 5;

    /**
     * Factory that calls url.openConnection, used by the public constructor; tests pass their own
     * factory to the package-private constructor.
     */
    @VisibleForTesting
    static final HttpUrlFetcher.ConnectionFactory DEFAULT_CONNECTION_FACTORY;

    static {
        logTag = XorCodec.xorToString(new byte[]{}, "");
        redirectHeaderName = XorCodec.xorToString(new byte[]{}, "");
        DEFAULT_CONNECTION_FACTORY = new HttpUrlFetcher.DefaultConnectionFactory();
    }

    /**
     * Applied to both the connect and read timeouts of every connection, in milliseconds as
     * HttpURLConnection expects.
     */
    private final int timeout;
    private final HttpUrlFetcher.ConnectionFactory connectionFactory;
    private final SourceUrl glideUrl;
    /**
     * Written by loadRedirects and getStreamForSuccessfulResponse, and closed by cleanup.
     */
    private InputStream stream;
    private HttpURLConnection urlConnection;
    /**
     * Volatile so that a cancel call from another thread is seen by the thread running loadData.
     */
    private volatile boolean isCancelled;

    public HttpUrlFetcher(SourceUrl glideUrl, int timeout) {
        this(glideUrl, timeout, DEFAULT_CONNECTION_FACTORY);
    }

    @VisibleForTesting
    HttpUrlFetcher(SourceUrl glideUrl, int timeout, HttpUrlFetcher.ConnectionFactory connectionFactory) {
        this.glideUrl = glideUrl;
        this.timeout = timeout;
        this.connectionFactory = connectionFactory;
    }

    /**
     * Runs the whole request chain on the calling thread and reports the result through
     * onDataReady or onLoadFailed. If cancel lands after the connection is made, loadRedirects
     * returns null and that null is passed to onDataReady.
     */
    @Override
    public void loadData(@NonNull com.appsflyer.glide.Priority priority, @NonNull DataFetcher.Callback<? super InputStream> callback) {
        long startTime = com.appsflyer.glide.util.LogTime.getLogTime();

        try {
            // Starts at redirect count 0 with no previous URL, so the same-URL check is skipped on
            // the first hop.
            InputStream result = this.loadRedirects(this.glideUrl.toUrl(), 0, null, this.glideUrl.getHeaders());
            callback.onDataReady(result);
        } catch (IOException e) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                XorCodec.xorToString(new byte[]{}, "");
            }

            callback.onLoadFailed(e);
        } finally {
            if (Log.isLoggable(logTag, Log.VERBOSE)) {
                StringBuilder builder = new StringBuilder();
                String msg1 = XorCodec.xorToString(new byte[]{}, "");
                builder.append(msg1).append(com.appsflyer.glide.util.LogTime.getElapsedMillis(startTime));
            }

        }

    }

    @Override
    @NonNull
    public com.appsflyer.glide.load.DataSource getDataSource() {
        return com.appsflyer.glide.load.DataSource.b;
    }

    /**
     * Closes the stream and ignores close errors, then disconnects and drops the connection.
     * loadRedirects calls this before following a redirect, so each hop releases the previous
     * connection.
     */
    @Override
    public void cleanup() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException ignored) {
            }
        }

        if (this.urlConnection != null) {
            this.urlConnection.disconnect();
        }

        this.urlConnection = null;
    }

    /**
     * Only sets the flag. A connect or read already in progress is not interrupted, and the flag
     * is checked once, after connect and getInputStream succeed.
     */
    @Override
    public void cancel() {
        this.isCancelled = true;
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    private InputStream loadRedirects(URL url, int redirects, URL lastUrl, Map<String, String> headers) throws HttpException {
        if (redirects >= maxRedirects) {
            String message = XorCodec.xorToString(new byte[]{}, "");
            throw new HttpException(message, invalidStatusCode);
        } else {
            try {
                // Only the immediately previous URL is compared, as URIs. A redirect to itself
                // throws, while a longer cycle such as A to B to A ends at the redirect limit. If
                // either URL cannot be converted to a URI, the check is skipped.
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    String url1 = XorCodec.xorToString(new byte[]{}, "");
                    throw new HttpException(url1, invalidStatusCode);
                }
            } catch (URISyntaxException ignored) {
            }

            this.urlConnection = this.buildConnection(url, headers);

            // HttpURLConnection.getInputStream throws for statuses of 400 and up, so such
            // responses normally land in this catch. The catch still asks the connection for the
            // status code, or -1, to put in the exception.
            try {
                this.urlConnection.connect();
                this.stream = this.urlConnection.getInputStream();
            } catch (IOException e) {
                String statusCode1 = XorCodec.xorToString(new byte[]{}, "");
                throw new HttpException(statusCode1, getHttpStatusCode(this.urlConnection), e);
            }

            if (this.isCancelled) {
                return null;
            } else {
                // Worked cases: 200 and 204 give 2 after integer division and return the body; 301
                // and 307 give 3 and follow the redirect; -1 throws without a message; anything
                // else throws with the server's response message.
                int statusCode = getHttpStatusCode(this.urlConnection);
                if (isHttpOk(statusCode)) {
                    return this.getStreamForSuccessfulResponse(this.urlConnection);
                } else if (isRedirect(statusCode)) {
                    String redirectUrlString = this.urlConnection.getHeaderField(redirectHeaderName);
                    if (TextUtils.isEmpty(redirectUrlString)) {
                        String redirectUrl = XorCodec.xorToString(new byte[]{}, "");
                        throw new HttpException(redirectUrl, statusCode);
                    } else {
                        URL redirectUrl;
                        try {
                            // The two-argument URL constructor resolves a relative header value
                            // such as ../b.png against the current URL's path instead of rejecting
                            // it.
                            redirectUrl = new URL(url, redirectUrlString);
                        } catch (MalformedURLException e) {
                            String message = XorCodec.xorToString(new byte[]{}, "") + redirectUrlString;
                            throw new HttpException(message, statusCode, e);
                        }

                        // Closes this hop before recursing. The same headers map is passed on, so
                        // every hop sends the same request headers.
                        this.cleanup();
                        return this.loadRedirects(redirectUrl, redirects + 1, url, headers);
                    }
                } else if (statusCode == invalidStatusCode) {
                    throw new HttpException(statusCode);
                } else {
                    try {
                        String responseMessage = this.urlConnection.getResponseMessage();
                        throw new HttpException(responseMessage, statusCode);
                    } catch (IOException e) {
                        String redirectUrlString = XorCodec.xorToString(new byte[]{}, "");
                        throw new HttpException(redirectUrlString, statusCode, e);
                    }
                }
            }
        }
    }

    /**
     * With no Content-Encoding, the body is wrapped by ContentLengthInputStream.obtain together
     * with the declared length, which getContentLength reports as -1 when it is absent. When an
     * encoding is present, the declared length counts encoded bytes, so the raw stream is returned
     * instead. Either way the result is kept in the stream field for cleanup.
     */
    private InputStream getStreamForSuccessfulResponse(HttpURLConnection urlConnection) throws HttpException {
        try {
            if (TextUtils.isEmpty(urlConnection.getContentEncoding())) {
                int contentLength = urlConnection.getContentLength();
                this.stream = com.appsflyer.glide.util.ContentLengthInputStream.obtain(urlConnection.getInputStream(), contentLength);
            } else {
                if (Log.isLoggable(logTag, Log.DEBUG)) {
                    String e1 = XorCodec.xorToString(new byte[]{}, "");
                    e1 = e1 + urlConnection.getContentEncoding();
                }

                this.stream = urlConnection.getInputStream();
            }

            return this.stream;
        } catch (IOException ioException) {
            String message = XorCodec.xorToString(new byte[]{}, "");
            throw new HttpException(message, getHttpStatusCode(urlConnection), ioException);
        }
    }

    /**
     * Returns getResponseCode, or -1 when it throws, so callers branch on a number instead of
     * handling another IOException.
     */
    private static int getHttpStatusCode(HttpURLConnection urlConnection) {
        try {
            return urlConnection.getResponseCode();
        } catch (IOException e) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                String statusCode = XorCodec.xorToString(new byte[]{}, "");
            }

            return invalidStatusCode;
        }
    }

    private HttpURLConnection buildConnection(URL url, Map<String, String> headers) throws HttpException {
        HttpURLConnection urlConnection;
        try {
            urlConnection = this.connectionFactory.openConnection(url);
        } catch (IOException e) {
            // A failure to open the connection is reported with status 0, which differs from the
            // -1 used elsewhere.
            throw new HttpException(XorCodec.xorToString(new byte[]{}, ""), 0, e);
        }

        Iterator<Map.Entry<String, String>> entries = headers.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry<String, String> headerEntry = entries.next();
            urlConnection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }

        // Redirects are turned off so that loadRedirects follows them itself, which lets it
        // enforce the limit and the same-URL check and resend the headers. Caching is also turned
        // off for each connection.
        urlConnection.setConnectTimeout(this.timeout);
        urlConnection.setReadTimeout(this.timeout);
        urlConnection.setUseCaches(false);
        urlConnection.setDoInput(true);
        urlConnection.setInstanceFollowRedirects(false);
        return urlConnection;
    }

    /**
     * Integer division covers the whole 200 to 299 range: 299 / 100 is 2, while 300 / 100 is 3.
     */
    private static boolean isHttpOk(int statusCode) {
        return statusCode / 100 == 2;
    }

    private static boolean isRedirect(int statusCode) {
        return statusCode / 100 == 3;
    }

    private static class DefaultConnectionFactory implements HttpUrlFetcher.ConnectionFactory {
        DefaultConnectionFactory() {
        }

        @Override
        public HttpURLConnection openConnection(URL url) throws IOException {
            return (HttpURLConnection)url.openConnection();
        }
    }

    /**
     * Seam for supplying connections. openConnection may throw, and buildConnection turns that
     * into an HttpException with status 0.
     */
    interface ConnectionFactory {
        HttpURLConnection openConnection(URL url) throws IOException;
    }
}
