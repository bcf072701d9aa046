/*
 * Holds one shared set of named transition timings, each a delay paired with an easing curve given
 * by two control points. Enter-style motions (enter, appear, fade in, page enter) start their
 * curve with p1 at the origin, while exit-style ones (exit, fade out, disappear, page exit) push
 * p1's x to 0.2 or 1. Hover, press, exit and disappear use 120, appear and fade in use 240, and
 * both page transitions use 480.
 */
package unnamed

/**
 * As an object, specs is built once on first access and shared by every caller.
 */
public object AnimationSpecs {

  /**
   * All animation specs.
   */
  public val specs: TransitionSpecs = TransitionSpecs(
    animationExit = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(0.2f, 0f), p2 = Point2(1f, 0.8f))),
    animationEnter = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(0f, 0f), p2 = Point2(0.4f, 0.8f))),
    animationHover = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(0.2f, 0f), p2 = Point2(0.4f, 0.8f))),
    animationPress = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(0.2f, 0f), p2 = Point2(0.4f, 0.8f))),
    animationAppear = AnimationValue(delay = 240, easing = TimingCurve(p1 = Point2(0f, 0f), p2 = Point2(0.4f, 1f))),
    animationFadeIn = AnimationValue(delay = 240, easing = TimingCurve(p1 = Point2(0f, 0f), p2 = Point2(0.4f, 1f))),
    animationFadeOut = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(1f, 0f), p2 = Point2(1f, 1f))),
    animationDisappear = AnimationValue(delay = 120, easing = TimingCurve(p1 = Point2(0.2f, 0f), p2 = Point2(1f, 0.8f))),
    animationPageTransitionExit = AnimationValue(delay = 480, easing = TimingCurve(p1 = Point2(1f, 0f), p2 = Point2(1f, 1f))),
    animationPageTransitionEnter = AnimationValue(delay = 480, easing = TimingCurve(p1 = Point2(0f, 0f), p2 = Point2(0.4f, 1f))),
  )
}
