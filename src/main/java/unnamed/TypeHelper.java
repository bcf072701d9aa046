/*
 * Reflection helpers that treat the five java.lang.reflect Type kinds uniformly. getRawType2
 * reduces any of them to a Class, and the collection element lookup uses it both to check that the
 * type is a Collection and to resolve its Collection supertype with Moshi's Util. typesEqual
 * compares types by structure rather than identity, so JDK types and Util's own
 * ParameterizedTypeImpl compare equal when their parts match.
 */
package unnamed;

import com.squareup.moshi.internal.Util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class TypeHelper {
    // Returns the element type of the given Collection type, or Object when it is not parameterized.
    public static Type getCollectionElementType(Type collectionType) {
        // A type whose raw class is not a Collection throws IllegalArgumentException with no
        // message.
        if (!Collection.class.isAssignableFrom(getRawType2(collectionType))) {
            throw new IllegalArgumentException();
        } else {
            // For example, ArrayList<String> yields the supertype Collection<E>, which resolve
            // turns into Collection<String>, so the method returns String.
            Type genericSupertype = Util.getGenericSupertype(collectionType, getRawType2(collectionType), Collection.class);
            Type resolved = Util.resolve(collectionType, getRawType2(collectionType), genericSupertype, new LinkedHashSet());
            // A wildcard such as ? extends List<String> is replaced by its first upper bound
            // before the argument is read.
            if (resolved instanceof WildcardType) {
                resolved = ((WildcardType)resolved).getUpperBounds()[0];
            }

            if (resolved instanceof ParameterizedType) {
                return ((ParameterizedType)resolved).getActualTypeArguments()[0];
            } else {
                return Object.class;
            }
        }
    }

    public static boolean typesEqual(Type a, Type b) {
        // Identity also covers both arguments being null.
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            // Compares component types, so String[].class matches a generic array of String; a
            // non-array Class has a null component type, and the recursive call then returns
            // false.
            if (b instanceof GenericArrayType) {
                return typesEqual(((Class)a).getComponentType(), ((GenericArrayType)b).getGenericComponentType());
            } else {
                return a.equals(b);
            }
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            } else {
                ParameterizedType pa = (ParameterizedType)a;
                ParameterizedType pb = (ParameterizedType)b;
                // Util's implementation is read through its own typeArguments field; other
                // implementations go through getActualTypeArguments.
                Type[] types1 = pa instanceof Util.ParameterizedTypeImpl ? ((Util.ParameterizedTypeImpl)pa).typeArguments : pa.getActualTypeArguments();
                Type[] types2 = pb instanceof Util.ParameterizedTypeImpl ? ((Util.ParameterizedTypeImpl)pb).typeArguments : pb.getActualTypeArguments();
                // Owner types recurse through typesEqual, and two null owners match by identity;
                // type arguments go through Arrays.equals, which uses each element's equals rather
                // than typesEqual.
                return typesEqual(pa.getOwnerType(), pb.getOwnerType()) && pa.getRawType().equals(pb.getRawType()) && Arrays.equals(types1, types2);
            }
        } else if (a instanceof GenericArrayType) {
            if (b instanceof Class) {
                return typesEqual(((Class)b).getComponentType(), ((GenericArrayType)a).getGenericComponentType());
            } else if (!(b instanceof GenericArrayType)) {
                return false;
            } else {
                GenericArrayType ga = (GenericArrayType)a;
                GenericArrayType gb = (GenericArrayType)b;
                return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
            }
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            } else {
                WildcardType wa = (WildcardType)a;
                WildcardType wb = (WildcardType)b;
                return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds()) && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
            }
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) {
                return false;
            } else {
                TypeVariable va = (TypeVariable)a;
                TypeVariable vb = (TypeVariable)b;
                // Two type variables match only when they come from the same declaring element, by
                // reference, and have the same name.
                return va.getGenericDeclaration() == vb.getGenericDeclaration() && va.getName().equals(vb.getName());
            }
        } else {
            // Any other Type implementation, or a null first argument with a non-null second, is
            // unequal.
            return false;
        }
    }

    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class)type;
        } else if (type instanceof ParameterizedType) {
            return (Class)((ParameterizedType)type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType)type).getGenericComponentType();
            // For example, List<String>[] has the raw component List, so the zero-length array's
            // class is List[].
            return Array.newInstance(getRawType2(componentType), 0).getClass();
        } else if (type instanceof TypeVariable) {
            // Type variables erase to Object here, whatever their bounds.
            return Object.class;
        } else if (type instanceof WildcardType) {
            // Only the first upper bound is used; ? super Integer has the upper bound Object, so
            // it gives Object.
            return getRawType2(((WildcardType)type).getUpperBounds()[0]);
        } else {
            // A null type is reported with the text "null", since it has no class to name.
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + className);
        }
    }
}
