/*
 * Annotation kept at runtime, so reflection can read its required generateAdapter flag.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAdapterMarker {
    boolean generateAdapter();
}
