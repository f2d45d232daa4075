package sb;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt's Appendable part: hands on to kotlin.text.StringsKt. */
public class StringsAppendablePart {

    public static <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform)
            throws IOException {
        StringsKt.appendElement(appendable, element, transform);
    }
}
