package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.appsflyer.HostState;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;

import app.support.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceFactsUnderRobolectricAsFarAsTheHiddenNamesLetThem() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        HostState.setApplication(context);
        ActivityHolder.setActivity(Robolectric.buildActivity(AppActivity.class).setup().get());
        Signature signature = new Signature("0102");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{signature};

        // app.util.DeviceInfo: service, setting, digest and certificate names are hidden ("")
        assertFalse(DeviceInfo.isNetworkAvailable(context));
        assertEquals(-1, DeviceInfo.getActiveNetworkType(context));
        assertThrows(NullPointerException.class, () -> DeviceInfo.getScreenResolution(context));
        assertEquals("", DeviceInfo.getSecureSetting(context));
        assertEquals(Collections.singletonMap("", ""), DeviceInfo.getTrackingParams());
        assertEquals("6162", DeviceInfo.digestToHex("ab".getBytes()));   // no digest: the bytes themselves
        assertEquals("", DeviceInfo.getCachedHashSuffix());
        assertEquals("", DeviceInfo.getSignatureHash());
        assertTrue(DeviceInfo.isRooted());                               // Build.TAGS contains ""
        assertEquals("robolectric", DeviceInfo.getModel());
        assertEquals(DeviceInfo.getDeviceToken(context), DeviceInfo.getDeviceToken(context));
        assertEquals(DeviceInfo.getUtdid(), DeviceInfo.getUtdid());

        // app.support.DeviceInfo names its services and settings plainly
        assertEquals("MOBILE", app.support.DeviceInfo.getNetworkType(context));
        assertEquals("[]", app.support.DeviceInfo.getNetworkFlags());
        assertEquals("320,470", app.support.DeviceInfo.getScreenSize(context));
        assertEquals(20, app.support.DeviceInfo.dpToPx(20));
        assertEquals("en_US", app.support.DeviceInfo.getLocaleTag());
        assertEquals("USD", app.support.DeviceInfo.getCurrencyCode());
        Locale.setDefault(Locale.ENGLISH);                               // a language with no country: no currency
        assertEquals("", app.support.DeviceInfo.getCurrencyCode());
        Locale.setDefault(Locale.US);
        assertEquals(0, app.support.DeviceInfo.isRooted());
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(signature.toByteArray())) {
            sha1.append(String.format("%02X", b));
        }
        assertEquals(sha1.substring(0, sha1.length() - 1), app.support.DeviceInfo.getSignatureSha1(context));
    }
}
