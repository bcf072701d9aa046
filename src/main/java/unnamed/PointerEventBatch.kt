/*
 * Pairs a MotionEvent with its pointer data, exposing the list through the read-only List type.
 */
package unnamed

import android.view.MotionEvent

public class PointerEventBatch(pointers: ArrayList<PointerData>, public val event: MotionEvent) {
  public val pointers: List<PointerData> = pointers
}
