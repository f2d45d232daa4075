package gc;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Kotlin not-null marker annotation. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface d_2 {
}
