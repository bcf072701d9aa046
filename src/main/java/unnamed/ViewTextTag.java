/*
 * Value handler built on zi6.b for CharSequence values: it reads with zi6.o.b and writes with
 * zi6.o.f.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewTextTag extends zi6.b {
   public ViewTextTag(int key, Class valueType, int eventType, int minSdk) {
      super(key, valueType, eventType, minSdk);
   }

   @Override
   public final boolean e(Object oldValue, Object newValue) {
      // TextUtils.equals compares by content, so two nulls count as equal, as does a String with
      // the same characters as another CharSequence.
      return !TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
   }

   @Override
   public final Object a(View view) {
      return zi6.o.b(view);
   }

   @Override
   public final void b(View view, Object value) {
      zi6.o.f(view, (CharSequence)value);
   }
}
