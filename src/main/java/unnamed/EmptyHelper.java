/*
 * Holds one static method whose empty body makes calling it do nothing.
 */
package unnamed;

public final class EmptyHelper {

  public static void doNothing() {
  }
}
