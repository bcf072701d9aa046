package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.d;

/**
 * Wraps another transformation method, which may be null.
 */
public final class EmojiTransformationMethod implements TransformationMethod {
  public final TransformationMethod delegate;

  public EmojiTransformationMethod(TransformationMethod delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the sequence after the delegate's transformation, with emojis processed by {@link d}
   * once its load state is 1.
   *
   * @param sequence source text which may be emoji-fied
   * @param view view in which sequence will be rendered
   */
  @Override
  public final CharSequence getTransformation(CharSequence sequence, View view) {
    // In edit mode the text is returned untouched, and the delegate is skipped too.
    if (view.isInEditMode()) {
      return sequence;
    } else {
      if (delegate != null) {
        sequence = delegate.getTransformation(sequence, view);
      }

      // A null result from the delegate is returned as null. Processing covers the whole text,
      // from 0 to its length.
      if (sequence != null && d.a().b() == 1) {
        d emojiCompat = d.a();
        sequence = emojiCompat.g(0, sequence.length(), sequence);
      }

      return sequence;
    }
  }

  @Override
  public final void onFocusChanged(
      View view, CharSequence sequence, boolean focused, int direction,
      Rect previouslyFocusedRect) {
    // Focus changes go only to the delegate, so with no delegate nothing happens.
    if (delegate != null) {
      delegate.onFocusChanged(view, sequence, focused, direction, previouslyFocusedRect);
    }
  }
}
