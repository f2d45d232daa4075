/*
 * Checks HttpUrlFetcher against a MockWebServer. The results list receives whatever the callback
 * is given, a stream or an exception, in call order. It is read right after loadData returns. A
 * success hands over the body stream, and cleanup closes it. Error and redirect statuses both fail
 * with an HttpException that names the status. A fetcher cancelled before loading gives the
 * callback a null stream.
 */
package httpfetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.appsflyer.glide.load.HttpException;
import com.appsflyer.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.SourceUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlFetcherTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Object> results = new ArrayList<>();
    /**
     * Each callback appends its argument, so results.get(0) is the outcome of the first load.
     */
    private final DataFetcher.Callback<InputStream> callback = new DataFetcher.Callback<InputStream>() {
        @Override
        public void onDataReady(InputStream data) {
            results.add(data);
        }

        @Override
        public void onLoadFailed(Exception e) {
            results.add(e);
        }
    };

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Every fetcher targets /img, adds an X-Token header from the supplier and uses a 5000 ms
     * timeout.
     */
    private HttpUrlFetcher fetcher() {
        return new HttpUrlFetcher(new SourceUrl(server.url("/img").toString(),
                () -> Collections.singletonMap("X-Token", "t1")), 5000);
    }

    @Test
    public void okBodyReachesOnDataReadyWithHeadersAndCleanupClosesTheStream() throws Exception {
        server.enqueue(new MockResponse().setBody("png"));
        HttpUrlFetcher fetcher = fetcher();
        fetcher.loadData(Priority.NORMAL, callback);
        InputStream in = (InputStream) results.get(0);
        assertEquals('p', in.read());
        assertEquals("t1", server.takeRequest().getHeader("X-Token"));
        fetcher.cleanup();
        // Reading after cleanup fails, which shows the stream was closed.
        assertThrows(IOException.class, in::read);
    }

    @Test
    public void errorStatusAndRedirectFailWithTheirStatus() {
        // Responses are served in queue order, so the first fetcher gets the 404 and the second
        // the 302.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/other"));
        fetcher().loadData(Priority.NORMAL, callback);
        fetcher().loadData(Priority.NORMAL, callback);
        assertTrue(((HttpException) results.get(0)).getMessage().contains("404"));
        // the redirect header's name is hidden (""), so no redirect is followed
        assertTrue(((HttpException) results.get(1)).getMessage().contains("302"));
        // Only two requests arrived, so the 302's Location was never requested.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cancelledLoadHandsOnNoStream() {
        server.enqueue(new MockResponse().setBody("png"));
        HttpUrlFetcher fetcher = fetcher();
        // The cancel comes before loadData, so the load hands the callback null instead of a
        // stream.
        fetcher.cancel();
        fetcher.loadData(Priority.NORMAL, callback);
        assertNull(results.get(0));
        fetcher.cleanup();
    }
}
