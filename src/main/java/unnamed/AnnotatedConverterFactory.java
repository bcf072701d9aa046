/*
 * Builds converters for a type by asking the wrapped ek3 for a vq2, keyed on the type and on the
 * qualifier annotations taken from the supplied annotations. Both factory methods share this
 * lookup and the same optional wrapping chain. Each set flag adds one wrapper in a fixed order:
 * tq2, then uq2, then sq2. The methods differ only in the final wrapper: b returns an hk3 and a
 * returns a gk3.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AnnotatedConverterFactory extends xw0.a {
    public final ek3 factory;
    public final boolean nullSafe;
    public final boolean lenient;
    public final boolean failOnUnknown;

    public AnnotatedConverterFactory(ek3 factory) {
        this.factory = factory;
        this.nullSafe = false;
        this.lenient = false;
        this.failOnUnknown = false;
    }

    /**
     * Keeps only the annotations whose own type is marked with gs2, in their original order, and
     * drops duplicates by equals. The result is unmodifiable. An empty array, or one with no
     * match, gives the shared empty set without allocating a new set.
     */
    public static Set<? extends Annotation> extractQualifiers(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(gs2.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
    }

    @Override
    public final xw0<et4, ?> b(Type t, Annotation[] annotations, cu4 retrofit) {
        vq2 delegate = factory.b(t, extractQualifiers(annotations), null);
        if (nullSafe) {
            delegate = new tq2(delegate);
        }
        if (lenient) {
            delegate = new uq2(delegate);
        }
        if (failOnUnknown) {
            delegate = new sq2(delegate);
        }
        return new hk3<>(delegate);
    }

    @Override
    public final xw0 a(Type t, Annotation[] annotations) {
        vq2 delegate = factory.b(t, extractQualifiers(annotations), null);
        if (nullSafe) {
            delegate = new tq2(delegate);
        }
        if (lenient) {
            delegate = new uq2(delegate);
        }
        if (failOnUnknown) {
            delegate = new sq2(delegate);
        }
        return new gk3(delegate);
    }
}
