/*
 * Checks two behaviours of LazyHeaders under Robolectric: creating its Builder fails with a
 * LinkageError, and getHeaders folds each name's list of values into one comma-joined string,
 * skipping empty values and dropping any name left with none.
 */
package network.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyHeadersTest {

    @Test
    public void builderStopsAtItsHiddenDefaultPropertyName() {
        // System.getProperty("") refuses the empty name while the Builder class initialises
        assertThrows(LinkageError.class, LazyHeaders.Builder::new);
    }

    @Test
    public void valuesOfOneNameAreJoinedAndEmptyOnesLeftOut() {
        Map<String, List<HeaderValue>> map = new HashMap<>();
        map.put("Accept", Arrays.asList(new LazyHeaders.StringHeaderValue("a"),
                new LazyHeaders.StringHeaderValue(""), new LazyHeaders.StringHeaderValue("b")));
        map.put("Empty", Collections.singletonList(new LazyHeaders.StringHeaderValue("")));
        // Trace: Accept holds a, an empty value and b, so the empty one is skipped and the rest
        // join as a,b; Empty holds only an empty value, so that name is absent rather than mapped
        // to an empty string.
        assertEquals(Collections.singletonMap("Accept", "a,b"), new LazyHeaders(map).getHeaders());
    }
}
