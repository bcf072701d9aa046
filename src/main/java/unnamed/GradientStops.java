package unnamed;

import java.util.ArrayList;

/**
 * Class that wraps a list of colors and their offsets (the positions in the linear
 * parametric span) in a gradient.
 */
public final class GradientStops {
  public final int[] colors;
  public final float[] positions;

  /**
   * Constructs a new gradient stops. Each contained list will be copied to a final array. The given
   * colors and positions lists are not changed.
   *
   * @param colors The list of colors in the ramp
   * @param positions The list of stops in the ramp (at least as many as there are colors)
   */
  public GradientStops(ArrayList<Integer> colors, ArrayList<Float> positions) {
    // Size comes from colors only; positions needs at least as many entries or get throws, and
    // extra positions are ignored.
    int size = colors.size();

    this.colors = new int[size];
    this.positions = new float[size];

    for (int i = 0; i < size; i++) {
      this.colors[i] = colors.get(i);
      // A null element in either list fails here on unboxing.
      this.positions[i] = positions.get(i);
    }
  }

  /**
   * Two stops at 0 and 1.
   */
  public GradientStops(int startColor, int endColor) {
    this.colors = new int[]{ startColor, endColor };
    this.positions = new float[]{ 0f, 1f };
  }

  /**
   * Three stops, the middle color at 0.5.
   */
  public GradientStops(int startColor, int middleColor, int endColor) {
    this.colors = new int[]{ startColor, middleColor, endColor };
    this.positions = new float[]{ 0f, 0.5f, 1f };
  }
}
