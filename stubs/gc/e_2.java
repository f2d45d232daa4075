package gc;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Kotlin nullable marker annotation. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface e_2 {
}
