/*
 * Lazily created singleton that caches an advertising ID and returns it only when the SDK settings
 * allow the "gaid" key; otherwise it returns an empty string.
 */
package app.identity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkCore;
import com.bytedance.sdk.openadsdk.core.SdkStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GaidManager {
    private static volatile GaidManager instance;
    private String gaid = "";
    private final ExecutorService executor;

    private GaidManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked locking; because instance is volatile, the second null check sees a fully
     * built object.
     */
    public static GaidManager getInstance() {
        if (instance == null) {
            synchronized (GaidManager.class) {
                if (instance == null) {
                    instance = new GaidManager();
                }
            }
        }
        return instance;
    }

    public String getGaid() {
        // On a cache miss it reads SdkStore. An empty stored value leaves the cache empty, so each
        // call retries the read until a value is found or setGaid fills it.
        if (SdkCore.getSettings().isAllowed("gaid")) {
            if (!TextUtils.isEmpty(gaid)) {
                return gaid;
            }
            gaid = SdkStore.get(SdkCore.getContext()).getString("gaid", "");
            return gaid;
        }
        return "";
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public static void saveGaid(final String gaid) {
        // Empty IDs are skipped, so a blank value never overwrites a stored one.
        if (!TextUtils.isEmpty(gaid)) {
            com.bytedance.sdk.openadsdk.multipro.d.SharedStore.putString("name_gaid", "gaid", gaid);
        }
    }

}
