/*
 * Plain JUnit checks that the kotlin facade classes pass calls through to Kotlin's standard
 * library: a synchronized lazy value computed once, and a run of string and char helpers each
 * compared with a fixed expected result. The trailing int and null arguments on many calls are
 * passed as those facade methods take them.
 */
package sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import kotlin.Lazy;

public class KotlinFacadeTest {

    @Test
    public void lazyRunsItsInitializerOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The initializer counts its runs and puts the count in the value, so a second run would
        // show up as v2.
        Lazy<String> lazy = kotlin.LazyFacade.synchronizedLazy(() -> "v" + calls.incrementAndGet());
        // Creating the Lazy has not called the initializer yet.
        assertFalse(lazy.isInitialized());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        // Two reads, one call: the second getValue returns the stored v1.
        assertEquals(1, calls.get());
    }

    @Test
    public void stringAndCharForwardsReachTheStdlib() throws Exception {
        assertEquals(16, CharsFacade.checkRadix(16));
        assertEquals(2, StringsFacade.indexOf("abcb", 'c', 0, false, 6, null));
        // The search starts at index 2, so the b at index 1 is passed over and the one at index 3
        // found.
        assertEquals(3, StringsFacade.indexOf("abcb", 'b', 2, false, 0, null));
        assertEquals("abab", StringsFacade.repeat("ab", 2));
        assertEquals("xbcx", StringsFacade.replace("abca", 'a', 'x', false, 8, null));
        assertEquals(Arrays.asList("a", "b", "c"), StringsFacade.split("a,b;c", new char[]{',', ';'}, false, 0, 12, null));
        // With the ignore-case flag true, A matches the a in a-b, giving y-b.
        assertEquals("y-b", StringsFacade.replace("a-b", "A", "y", true, 0, null));
        assertEquals("b=c", StringsFacade.substringAfter("a=b=c", '=', "m", 0, null));
        // abc has no '=', and the expected result is the input itself rather than the null passed
        // in.
        assertEquals("abc", StringsFacade.substringAfter("abc", '=', null, 4, null));
        StringBuilder out = new StringBuilder();
        // The transform turns 5 into <5>, which is appended to the builder.
        StringsFacade.appendElement(out, 5, i -> "<" + i + ">");
        assertEquals("<5>", out.toString());
        assertTrue(StringsFacade.endsWith("abc", 'C', true, 0, null));
        assertTrue(StringsFacade.regionMatches("xabc", 1, "ab", 0, 2, false));
        assertEquals("a", StringsFacade.substringBefore("a=b", '=', "m"));
        // ab lacks '=', so the given fallback m comes back.
        assertEquals("m", StringsFacade.substringBefore("ab", '=', "m", 0, null));
        assertEquals("007", StringsFacade.padStart("7", 3, '0'));
        assertEquals("a", StringsFacade.substringBefore("a::b", "::", "m", 0, null));
        assertTrue(StringsFacade.startsWith("abc", 'a', false, 4, null));
        // The result is false, so the capital A is not matched against a with these arguments.
        assertFalse(StringsFacade.startsWith("Abc", "a", true, 4, null));
        // Last index is length minus one: abc gives 2.
        assertEquals(2, StringsFacade.getLastIndex("abc"));
        assertTrue(StringsFacade.contains("abc", 'b', false, 0, null));
        assertTrue(StringsFacade.contains("abc", "BC", true, 0, null));
        assertTrue(StringsFacade.endsWith("abc", "BC", true, 0, null));
        assertEquals("c", StringsFacade.substringAfterLast("a/b/c", "/", "m", 0, null));
        assertEquals("cd", StringsFacade.drop("abcd", 2));
        assertEquals("ab", StringsFacade.dropLast("abcd", 2));
        assertEquals("x", StringsFacade.trim("  x ").toString());
        assertEquals('d', StringsFacade.last("abcd"));
    }
}
