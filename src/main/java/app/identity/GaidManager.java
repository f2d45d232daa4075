package app.identity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.o_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GaidManager {
    private static volatile GaidManager instance;
    private String gaid = "";
    private final ExecutorService executor;

    private GaidManager() {
        executor = Executors.newSingleThreadExecutor();
    }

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
        if (o_2.h().o("gaid")) {
            if (!TextUtils.isEmpty(gaid)) {
                return gaid;
            }
            gaid = c_2.a(o_2.a()).b("gaid", "");
            return gaid;
        }
        return "";
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public static void saveGaid(final String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            com.bytedance.sdk.openadsdk.multipro.d.a_2.a("name_gaid", "gaid", gaid);
        }
    }

}
