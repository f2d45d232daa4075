package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    private static final byte[] KEY = "8bytekey".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptThenDecryptGivesTheInputBack() {
        String sealed = DesCipher.encrypt(KEY, "hello, 世界");
        assertNotEquals("hello, 世界", sealed);
        assertEquals("hello, 世界", DesCipher.decrypt(KEY, sealed));
        assertNull(DesCipher.decrypt("otherkey".getBytes(StandardCharsets.UTF_8), sealed));
    }

    @Test
    public void aKeyThatIsNotEightBytesIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> DesCipher.encrypt(new byte[7], "x"));
        assertThrows(IllegalArgumentException.class, () -> DesCipher.decrypt(new byte[9], "x"));
    }
}
