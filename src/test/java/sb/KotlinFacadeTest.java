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
        Lazy<String> lazy = kotlin.b0_2.a(() -> "v" + calls.incrementAndGet());
        assertFalse(lazy.isInitialized());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals(1, calls.get());
    }

    @Test
    public void stringAndCharForwardsReachTheStdlib() throws Exception {
        assertEquals(16, c_2.a(16));
        assertEquals(2, s_2.a("abcb", 'c', 0, false, 6, null));
        assertEquals(3, s_2.a("abcb", 'b', 2, false, 0, null));
        assertEquals("abab", s_2.a("ab", 2));
        assertEquals("xbcx", s_2.a("abca", 'a', 'x', false, 8, null));
        assertEquals(Arrays.asList("a", "b", "c"), s_2.a("a,b;c", new char[]{',', ';'}, false, 0, 12, null));
        assertEquals("y-b", s_2.a("a-b", "A", "y", true, 0, null));
        assertEquals("b=c", s_2.a("a=b=c", '=', "m", 0, null));
        assertEquals("abc", s_2.a("abc", '=', null, 4, null));
        StringBuilder out = new StringBuilder();
        s_2.a(out, 5, i -> "<" + i + ">");
        assertEquals("<5>", out.toString());
        assertTrue(s_2.a("abc", 'C', true, 0, null));
        assertTrue(s_2.a("xabc", 1, "ab", 0, 2, false));
        assertEquals("a", s_2.b("a=b", '=', "m"));
        assertEquals("m", s_2.b("ab", '=', "m", 0, null));
        assertEquals("007", s_2.b("7", 3, '0'));
        assertEquals("a", s_2.b("a::b", "::", "m", 0, null));
        assertTrue(s_2.b("abc", 'a', false, 4, null));
        assertFalse(s_2.b("Abc", "a", true, 4, null));
        assertEquals(2, s_2.c("abc"));
        assertTrue(s_2.c("abc", 'b', false, 0, null));
        assertTrue(s_2.c("abc", "BC", true, 0, null));
        assertTrue(s_2.d("abc", "BC", true, 0, null));
        assertEquals("c", s_2.e("a/b/c", "/", "m", 0, null));
        assertEquals("cd", s_2.f("abcd", 2));
        assertEquals("ab", s_2.g("abcd", 2));
        assertEquals("x", s_2.l("  x ").toString());
        assertEquals('d', s_2.q("abcd"));
    }
}
