package app.identity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.appsflyer.HostState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaidManagerTest {

    @Test
    public void gaidComesFromTheAdSdkOnceItHasOneAndIsSavedToItsSharedStore() {
        Application app = RuntimeEnvironment.getApplication();
        HostState.setApplication(app);
        GaidManager manager = GaidManager.getInstance();

        manager.setGaid("cached");
        // A cached gaid is returned only while the SDK's store holds one. With the store empty,
        // the answer is "".
        assertEquals("", manager.getGaid());   // the SDK holds no gaid yet

        app.getSharedPreferences("tt_sdk", Context.MODE_PRIVATE).edit().putString("gaid", "sdk-gaid").commit();
        assertEquals("cached", manager.getGaid());
        // Clearing the cache makes the SDK's stored gaid the answer.
        manager.setGaid("");
        assertEquals("sdk-gaid", manager.getGaid());

        GaidManager.saveGaid("saved");
        // An empty gaid does not overwrite one saved earlier.
        GaidManager.saveGaid("");
        assertEquals("saved", app.getSharedPreferences("name_gaid", Context.MODE_PRIVATE).getString("gaid", null));
    }
}
