package kotlin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for kotlin.PublishedApi. */
@Retention(RetentionPolicy.CLASS)
public @interface w0_2 {
}
