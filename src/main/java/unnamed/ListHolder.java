/*
 * Holds an untyped list created empty. The nested ClassHolder pairs a Class with a TypeListener
 * for the same type T.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items;

    public ListHolder() {
        this.items = new ArrayList<>();
    }

    public static final class ClassHolder<T> {
        public final Class<T> cls;
        public final TypeListener<T> listener;

        public ClassHolder(Class<T> cls, TypeListener<T> listener) {
            this.cls = cls;
            this.listener = listener;
        }
    }
}
