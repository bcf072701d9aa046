/*
 * Writes each element of an array of any component type, primitive or object, through one element
 * writer, using reflection to read the length and the elements.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

public final class ArrayWriter extends ValueWriter<Object> {
  public final ValueWriter elementWriter;

  public ArrayWriter(ValueWriter elementWriter) {this.elementWriter = elementWriter;}

  @Override
  public final void write(ValueOutput output, Object list) throws IOException {
    // A null array writes nothing at all.
    if (list == null) return;
    int length = Array.getLength(list);
    for (int i = 0; i < length; i++) {
      elementWriter.write(output, Array.get(list, i));
    }
  }
}
