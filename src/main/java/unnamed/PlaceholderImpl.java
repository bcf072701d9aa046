/*
 * Final class implementing NavigationListener, declaring no members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements NavigationListener {
}
