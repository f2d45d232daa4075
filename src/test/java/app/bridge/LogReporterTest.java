/*
 * Checks that LogReporter, used as a ReportSink, logs each of its five calls and returns true from
 * the three boolean ones. ShadowLog is read for the single tag it logs under.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)   // the app's own start logs under the same (hidden) tag
public class LogReporterTest {

    @Test
    public void reportsEachCallToTheErrorLogAndAcceptsIt() {
        ReportSink sink = new LogReporter();
        sink.init();
        sink.setAppVersion("1.0.117");
        assertTrue(sink.setDeviceId("device"));
        assertTrue(sink.setOptOut(true));
        assertTrue(sink.trackEvents(Collections.emptyList()));

        // There are five entries, one per call. The second, from setAppVersion, is at error level
        // and holds the version string, and the fourth holds "true" from setOptOut.
        assertEquals(5, ShadowLog.getLogsForTag("").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("").get(1).type);
        assertEquals("1.0.117", ShadowLog.getLogsForTag("").get(1).msg);   // its hidden prefix is ""
        assertEquals("true", ShadowLog.getLogsForTag("").get(3).msg);
    }
}
