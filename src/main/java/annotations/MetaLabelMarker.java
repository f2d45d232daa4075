package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaTypeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MetaLabelMarker {
}
