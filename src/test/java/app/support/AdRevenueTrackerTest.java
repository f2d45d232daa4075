package app.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;

import com.appsflyer.HostState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wotafun.dailypro.MYApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MYApplication.class)
public class AdRevenueTrackerTest {

    @Test
    public void thresholdsFireOncePerDayAndTheTotalPerCent() throws Exception {
        MYApplication app = (MYApplication) RuntimeEnvironment.getApplication();
        HostState.setApplication(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.events.clear();

        AdRevenueTracker.init(activity);
        AdRevenueTracker.loadLtvThresholds("{\"top10\":0.5,\"top20\":0.3,\"top30\":0.2,\"top40\":0.1,\"top50\":0.05}");
        AdRevenueTracker.trackAdRevenue(0.06);   // crosses top50; 0.06 total
        AdRevenueTracker.trackAdRevenue(0.005);  // below a cent since the last total
        AdRevenueTracker.trackAdRevenue(0.06);   // crosses top40 (top50 already sent); 0.065 total

        JSONObject state = new JSONObject(new String(Base64.decode(AdRevenueTracker.getStateJson(), Base64.NO_WRAP), "UTF-8"));
        assertEquals(0.125, state.getDouble("lastAdRevenue"), 1e-6);
        assertEquals(0, state.getDouble("last001AdRevenue"), 1e-6);

        // a day later the day's sum starts again and top50 is crossed again
        float dayAgo = System.currentTimeMillis() / 1000f - 86400 - 3600;
        app.getSharedPreferences().edit().putFloat("beginTimeTag", dayAgo).commit();
        AdRevenueTracker.init(activity);
        AdRevenueTracker.trackAdRevenue(0.05);

        List<String> events = new ArrayList<>();
        for (Pair<String, Bundle> event : analytics.events) {
            events.add(event.first + "=" + (float) event.second.getDouble("value"));
        }
        assertEquals(Arrays.asList("AdLTV_OneDay_Top50Percent=0.05", "Total_Ads_Revenue_001=0.06",
                "AdLTV_OneDay_Top40Percent=0.1", "Total_Ads_Revenue_001=0.065",
                "AdLTV_OneDay_Top50Percent=0.05", "Total_Ads_Revenue_001=0.05"), events);
    }
}
