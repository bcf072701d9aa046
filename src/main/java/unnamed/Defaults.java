/*
 * Exposes one shared DefaultsImpl as an interface constant.
 */
package unnamed;

public interface Defaults {
    public static final DefaultsImpl INSTANCE = new DefaultsImpl();
}
