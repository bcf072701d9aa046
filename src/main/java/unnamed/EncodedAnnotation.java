/*
 * Runtime-retained, documented annotation for parameters, carrying one encoded flag that defaults
 * to false.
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
public @interface EncodedAnnotation
{
	boolean encoded() default false;
}
