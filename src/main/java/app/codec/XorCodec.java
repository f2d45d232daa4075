package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's string codec. The project keeps its strings hidden and this build does
 * not decode them: no key is applied, the bytes are handed back as they are ("" for an empty array).
 */
public final class XorCodec {

    private XorCodec() {
    }

    /**
     * The key is not used; ISO-8859-1 maps every byte to one char, so any array converts without
     * error.
     */
    public static String xorToString(byte[] bytes, String key) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decode(byte[] bytes, String key) {
        return xorToString(bytes, key);
    }
}
