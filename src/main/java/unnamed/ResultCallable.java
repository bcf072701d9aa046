/*
 * A Callable with no members of its own, usable wherever a Callable is.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
}
