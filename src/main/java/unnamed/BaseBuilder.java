/*
 * Shared state for self-typed builders: a list of names, a set of strings, request options and a
 * message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseBuilder<T extends BaseBuilder<T>> {
  public final ArrayList<String> names = new ArrayList<>();
  public final HashSet<String> hashSet = new HashSet<>();
  public RequestOptions requestOptions;
  public String message;
}
