/*
 * Marker annotation with no members, kept at runtime and documented, for use on parameters only.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER} )
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterAnnotation
{
}
