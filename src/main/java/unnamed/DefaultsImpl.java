/*
 * Empty Defaults implementation, created as the Defaults.INSTANCE constant.
 */
package unnamed;

public final class DefaultsImpl implements Defaults {
}
