package app.support;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a payload for handing on as one plain token: Base64 of its UTF-8 bytes. */
public class PayloadEncoder {

    public static String encode(String payload) {
        // NO_WRAP keeps it on one line; "hi" gives "aGk=". A null payload throws.
        return Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
