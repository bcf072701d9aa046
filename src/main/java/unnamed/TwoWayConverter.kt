package unnamed

import androidx.compose.animation.core.AnimationVector

/**
 * Converts a value of type (T) to an [AnimationVector] type (V) and back.
 */
public interface TwoWayConverter<T, V : AnimationVector> {
  /**
   * Converts type (T) to an [AnimationVector] type (V).
   */
  public val convertToVector: (T) -> V

  /**
   * This function converts an [AnimationVector] type (V) to type (T).
   */
  public val convertFromVector: (V) -> T
}
