package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TypeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Label {
    String value() default "";
}
