/*
 * Contract exposing a name, a type count, an int-to-T factory and an index lookup.
 */
package unnamed;

public interface ArrayTypeAdapter<T> {
    String name();

    int getTypeCount();

    T newArray(int i);

    int indexOf(T enumType);
}
