/*
 * Declares a documented annotation for parameters, kept at runtime so reflection can read it, with
 * one boolean element that is false unless set.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention( value = RetentionPolicy.RUNTIME )
@Target( value = {ElementType.PARAMETER} )
public @interface AllowUnsafeNonAscii
{
    boolean allowUnsafeNonAsciiValues() default false;
}
