/*
 * Shows that SettingsStore saves a JSON attribution string to the default shared preferences and
 * reads it back on refresh, yet applies none of its fields. Every getter stays at its default:
 * empty strings, the shared SdkConstants.tags object and null params. The store is a singleton
 * that reads the host application from HostState, so that is set first.
 */
package config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.preference.PreferenceManager;

import com.appsflyer.SdkConstants;
import com.appsflyer.HostState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void storedAttributionIsNotAppliedBecauseItsFieldNamesAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        HostState.setApplication(app);
        // The switch_a flag is committed before the store is first fetched, so it reads the flag's
        // value from preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("switch_a", true).commit();
        SettingsStore store = SettingsStore.getInstance();

        store.storeValue("{\"campaign\":\"summer\",\"adset\":\"a1\"}");
        store.storeValue("");   // ignored
        // refresh rereads the saved value from preferences.
        store.refresh();

        // the stored config is read, but hasStoredConfig looks its fields up under "" and finds none
        assertEquals("{\"campaign\":\"summer\",\"adset\":\"a1\"}", PreferenceManager.getDefaultSharedPreferences(app).getString("", null));
        assertEquals("", store.getCampaignName());
        assertEquals("", store.getCampaignId());
        assertEquals("", store.getAdset());
        assertEquals("", store.getCustomerId());
        assertEquals("", store.getUserId());
        // The tags getter returns the SdkConstants.tags instance itself, not a copy.
        assertSame(SdkConstants.tags, store.getTags());
        assertNull(store.getParams());
    }
}
