/*
 * Places widgets by walking outward from anchors whose positions are already set, rather than
 * waiting for a full solve. resolveHorizontal and resolveVertical read the positions of a widget's
 * two edge anchors, plus its baseline vertically. They then visit every anchor in each edge's
 * dependents set, set the owning widget's bounds from a margin, a biased centering or
 * match-constraint sizing, and recurse into that widget. centerHorizontally, matchHorizontalWidth
 * and their vertical twins compute those bounds and re-enter the resolve method for the widget
 * they placed. isResolvable decides whether a dependent is first measured through
 * ConstraintWidgetContainer.solveSystem with a fresh SolverCache, and the horizontalResolved and
 * verticalResolved flags make later calls for a finished widget return at once.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintSolver {
    public static final LayoutSolver.SolverCache sharedCache = new LayoutSolver.SolverCache();

    /**
     * Reports whether w's size is known well enough to measure it directly. Each axis passes when
     * its behaviour is FIXED or WRAP_CONTENT, or when it is already measured. A MATCH_CONSTRAINT
     * axis passes in match mode 0 with no ratio if canDeriveFromRatio holds for that axis, or in
     * match mode 1 if canDeriveFromDimension holds for the current size.
     */
    public static boolean isResolvable(ConstraintWidget w) {
        ConstraintWidget.DimensionBehaviour[] dimensionBehaviourArr = w.dimensionBehaviours;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour1 = dimensionBehaviourArr[0];
        ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = dimensionBehaviourArr[1];
        ConstraintWidget parent = w.parent;
        ConstraintWidgetContainer parentContainer = parent != null ? (ConstraintWidgetContainer) parent : null;
        ConstraintWidget.DimensionBehaviour FIXED = ConstraintWidget.DimensionBehaviour.FIXED;
        ConstraintWidget.DimensionBehaviour parentHorizontalBehaviour = FIXED;
        ConstraintWidget.DimensionBehaviour parentVerticalBehaviour = FIXED;
        if (parentContainer != null) {
            parentHorizontalBehaviour = parentContainer.dimensionBehaviours[0];
        }
        parentVerticalBehaviour = parentContainer != null ? parentContainer.dimensionBehaviours[1] : parentVerticalBehaviour;
        ConstraintWidget.DimensionBehaviour MATCH_CONSTRAINT = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        ConstraintWidget.DimensionBehaviour WRAP_CONTENT = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean horizontal = dimensionBehaviour1 == FIXED || w.isHorizontalMeasured() || dimensionBehaviour1 == WRAP_CONTENT
                || (dimensionBehaviour1 == MATCH_CONSTRAINT && w.horizontalMatchMode == 0 && w.dimensionRatio == 0.0f && w.canDeriveFromRatio(0))
                || (dimensionBehaviour1 == MATCH_CONSTRAINT && w.horizontalMatchMode == 1 && w.canDeriveFromDimension(0, w.getWidth()));
        boolean vertical = dimensionBehaviour2 == FIXED || w.isVerticalMeasured() || dimensionBehaviour2 == WRAP_CONTENT
                || (dimensionBehaviour2 == MATCH_CONSTRAINT && w.verticalMatchMode == 0 && w.dimensionRatio == 0.0f && w.canDeriveFromRatio(1))
                || (dimensionBehaviour2 == MATCH_CONSTRAINT && w.verticalMatchMode == 1 && w.canDeriveFromDimension(1, w.getHeight()));
        // with a ratio set, one resolvable dimension is enough
        if (w.dimensionRatio > 0.0f && (horizontal || vertical)) {
            // Example: a MATCH_CONSTRAINT width in mode 0 with ratio 1.5 fails its own test, which
            // needs ratio 0, yet a FIXED height alone makes this return true.
            return true;
        }
        // Without a ratio both axes must pass; for example, a FIXED width with an unmeasured
        // MATCH_CONSTRAINT height in mode 2 returns false.
        return horizontal && vertical;
    }

    /**
     * Positions every widget hanging off w's left and right anchors, then marks w horizontally
     * resolved. w's own bounds must already be set, because its anchor positions are read once and
     * used as the base for every dependent. level grows by one per recursion step and first is
     * forwarded unchanged.
     */
    public static void resolveHorizontal(final int level, ConstraintWidget w, LayoutSolver.LinearSystem system, boolean first) {
        // Once a widget's pass has finished, reaching it again from another anchor does nothing.
        if (w.horizontalResolved) {
            return;
        }
        // A non-container widget that reports isDependent and whose size can be worked out is
        // measured through solveSystem before its anchor positions are read.
        if (!(w instanceof ConstraintWidgetContainer) && w.isDependent() && isResolvable(w)) {
            ConstraintWidgetContainer.solveSystem(w, system, new LayoutSolver.SolverCache());
        }
        ConstraintAnchor left = w.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = w.getAnchor(ConstraintAnchor.Type.RIGHT);

        // Read once: left-side dependents are offset from x and right-side dependents from x2, so
        // w's bounds must be final before the loops run.
        int x = left.getPosition();
        int x2 = right.getPosition();

        HashSet<ConstraintAnchor> dependentsFromLeft = left.dependents;
        ConstraintWidget.DimensionBehaviour MATCH_CONSTRAINT = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // An anchor not marked valid places none of its dependents.
        if (dependentsFromLeft != null && left.valid) {
            Iterator it2 = dependentsFromLeft.iterator();
            while (it2.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) it2.next();
                ConstraintWidget widget = anchor.owner;
                final int nextLevel = level + 1;

                boolean attemptDependent = false;
                // attemptDependent both triggers the early solve below and chooses between the
                // match-constraint path and the direct placement path.
                if (isResolvable(widget)) {
                    attemptDependent = true;
                }

                // measure the dependent first when it asks for it and can be measured
                if (widget.isDependent() && attemptDependent) {
                    ConstraintWidgetContainer.solveSystem(widget, system, new LayoutSolver.SolverCache());
                }

                boolean canSolveDependentWidget = false;
                ConstraintAnchor leftOfD = widget.leftAnchor;
                ConstraintAnchor rightOfD = widget.rightAnchor;
                // canSolveDependentWidget is true only when the dependent is reached through one
                // side and its opposite side has a target marked valid, so both ends are known;
                // for example, reached through its left anchor while its right target is valid.
                if (anchor != leftOfD || rightOfD.target == null || !rightOfD.target.valid) {
                    if (anchor == rightOfD) {
                        if (leftOfD.target != null && leftOfD.target.valid) {
                            canSolveDependentWidget = true;
                        }
                    }
                } else {
                    canSolveDependentWidget = true;
                }

                // unmeasured match-constraint widgets are sized between their anchors
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = widget.dimensionBehaviours[0];
                if (dimensionBehaviour == MATCH_CONSTRAINT
                        && !attemptDependent) {
                    // Only match-constraint widgets with non-negative min and max widths that are
                    // either gone (visibility 8) or in match mode 0 with no ratio are sized here;
                    // others on this path are left untouched.
                    if (dimensionBehaviour == MATCH_CONSTRAINT
                            && widget.maxWidth >= 0 && widget.minWidth >= 0
                            && (widget.visibility == 8
                            || (widget.horizontalMatchMode == 0
                            && widget.dimensionRatio == 0))) {
                        if (!widget.isHorizontallyAnchored()
                                && !widget.isResolved
                                && canSolveDependentWidget) {
                            if (!widget.isHorizontallyAnchored()) {
                                // w is passed as the parent so that match mode 2 sizing in
                                // matchHorizontalWidth can read its width.
                                matchHorizontalWidth(nextLevel, w, system, widget, first);
                            }
                        }
                    }
                } else {
                    // Widgets that report isDependent are not positioned directly here.
                    if (!widget.isDependent()) {
                        // Attached only on the left: the widget keeps its width and starts one
                        // margin after w's left edge. For example, x 100, margin 16 and width 50
                        // give bounds 116 to 166, then the widget's own dependents are placed.
                        if (anchor == leftOfD && rightOfD.target == null) {
                            int left1 = leftOfD.getMargin() + x;
                            widget.setHorizontalBounds(left1, widget.getWidth() + left1);
                            resolveHorizontal(nextLevel, widget, system, first);
                        } else if (anchor == rightOfD && leftOfD.target == null) {
                            // Attached only on the right: its right edge sits one margin before x;
                            // for example, x 100, margin 16 and width 50 give 34 to 84.
                            int right1 = x - rightOfD.getMargin();
                            widget.setHorizontalBounds(right1 - widget.getWidth(), right1);
                            resolveHorizontal(nextLevel, widget, system, first);
                        } else if (canSolveDependentWidget && !widget.isHorizontallyAnchored()) {
                            centerHorizontally(nextLevel, widget, system, first);
                        }
                    }
                }
            }
        }

        // A Guideline returns here, so its right-side dependents are not visited and this method
        // leaves its horizontalResolved flag unset.
        if (w instanceof Guideline) {
            return;
        }

        // Same rules as the left side, but offsets are measured from x2, w's right edge; for
        // example, x2 300 with a left margin of 8 starts the dependent at 308.
        HashSet<ConstraintAnchor> dependentsFromRight = right.dependents;
        if (dependentsFromRight != null && right.valid) {
            Iterator it3 = dependentsFromRight.iterator();
            while (it3.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) it3.next();
                ConstraintWidget widget = anchor.owner;
                final int nextLevel = level + 1;

                boolean attemptDenpendent = false;
                if (isResolvable(widget)) {
                    attemptDenpendent = true;
                }

                // measure the dependent first when it asks for it and can be measured
                if (widget.isDependent() && attemptDenpendent) {
                    ConstraintWidgetContainer.solveSystem(widget, system, new LayoutSolver.SolverCache());
                }

                boolean canSolveDependentWidget = false;
                ConstraintAnchor leftOfD = widget.leftAnchor;
                ConstraintAnchor rightOfD = widget.rightAnchor;
                if (anchor != leftOfD || rightOfD.target == null || !rightOfD.target.valid) {
                    if (anchor == rightOfD) {
                        if (leftOfD.target != null && leftOfD.target.valid) {
                            canSolveDependentWidget = true;
                        }
                    }
                } else {
                    canSolveDependentWidget = true;
                }

                // unmeasured match-constraint widgets are sized between their anchors
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = widget.dimensionBehaviours[0];
                if (dimensionBehaviour == MATCH_CONSTRAINT
                        && !attemptDenpendent) {
                    if (dimensionBehaviour == MATCH_CONSTRAINT
                            && widget.maxWidth >= 0 && widget.minWidth >= 0
                            && (widget.visibility == 8
                            || (widget.horizontalMatchMode == 0
                            && widget.dimensionRatio == 0))) {
                        if (!widget.isHorizontallyAnchored()
                                && !widget.isResolved
                                && canSolveDependentWidget) {
                            if (!widget.isHorizontallyAnchored()) {
                                matchHorizontalWidth(nextLevel, w, system, widget, first);
                            }
                        }
                    }
                } else {
                    if (!widget.isDependent()) {
                        if (anchor == leftOfD && rightOfD.target == null) {
                            int left1 = leftOfD.getMargin() + x2;
                            widget.setHorizontalBounds(left1, widget.getWidth() + left1);
                            resolveHorizontal(nextLevel, widget, system, first);
                        } else if (anchor == rightOfD && leftOfD.target == null) {
                            int right1 = x2 - rightOfD.getMargin();
                            widget.setHorizontalBounds(right1 - widget.getWidth(), right1);
                            resolveHorizontal(nextLevel, widget, system, first);
                        } else if (canSolveDependentWidget && !widget.isHorizontallyAnchored()) {
                            centerHorizontally(nextLevel, widget, system, first);
                        }
                    }
                }
            }
        }

        // Set only after both sides are handled, so reaching w again before this point walks its
        // dependents again.
        w.horizontalResolved = true;
    }

    /**
     * Places a widget attached on both sides at its current width, splitting the free space by
     * horizontalBiasPercent, then resolves the widget's own dependents. Both anchors must have
     * non-null targets.
     */
    public static void centerHorizontally(final int level, ConstraintWidget widget,
                                          LayoutSolver.LinearSystem system, boolean first) {
        float bias = widget.horizontalBiasPercent;
        ConstraintAnchor leftTarget = widget.leftAnchor;
        int pl = leftTarget.target.getPosition();
        ConstraintAnchor rightTarget = widget.rightAnchor;
        int pr = rightTarget.target.getPosition();
        int left = leftTarget.getMargin() + pl;
        int right = pr - rightTarget.getMargin();
        // When both targets sit at the same position, the margins are dropped and the bias is
        // forced to 0.5, centring the widget on that point.
        if (pl == pr) {
            bias = 0.5f;
            left = pl;
            right = pr;
        }
        int width = widget.getWidth();
        int distance = (right - left) - width;
        // If the margins push left past right, the gap is measured the other way round.
        if (left > right) {
            distance = (left - right) - width;
        }
        // Positive space is rounded to nearest and negative space is truncated toward zero. For
        // example, left 0, right 200, width 50 and bias 0.3 give distance 150, length (int)(45.5)
        // = 45, and bounds 45 to 95.
        int length = (int) (distance > 0 ? (distance * bias) + 0.5f : distance * bias);
        int left1 = left + length;
        int right1 = left1 + width;
        // In the reversed case the right bound is left1 minus width, so the bounds are passed in
        // descending order.
        if (left > right) {
            right1 = left1 - width;
        }
        widget.setHorizontalBounds(left1, right1);
        resolveHorizontal(level + 1, widget, system, first);
    }

    /**
     * Sizes a match-constraint child between its two anchor targets and places it by bias. parent
     * is the widget the child was reached from and is read only for match mode 2.
     */
    public static void matchHorizontalWidth(final int level, ConstraintWidget parent, LayoutSolver.LinearSystem system,
                                            ConstraintWidget child, boolean first) {
        float bias = child.horizontalBiasPercent;
        ConstraintAnchor leftTarget = child.leftAnchor;
        int pl = leftTarget.target.getPosition();
        int left = leftTarget.getMargin() + pl;
        ConstraintAnchor rightTarget = child.rightAnchor;
        int pr = rightTarget.target.getPosition();
        int right = pr -  rightTarget.getMargin();
        // When the margins leave negative space, the child is neither sized nor resolved through
        // this call.
        if (right >= left) {
            int ww = child.getWidth();
            // A gone child (visibility 8) keeps its current width and is only positioned.
            if (child.visibility != 8) {
                // Match mode 2 takes parent's width, or its parent's width when parent is not a
                // container, times horizontalBiasPercent times 0.5; for example, bias 0.5 and
                // width 400 give 100.
                if (child.horizontalMatchMode == 2) {
                    int ww1 = 0;
                    if (parent instanceof ConstraintWidgetContainer) {
                        ww1 = parent.getWidth();
                    } else {
                        ww1 = parent.parent.getWidth();
                    }
                    ww1 = (int) (child.horizontalBiasPercent * 0.5f * ww1);
                    ww = ww1;
                } else if (child.horizontalMatchMode == 0) {
                    // Match mode 0 fills the whole space between the margins.
                    ww = right - left;
                }
                // minWidth is always applied, but maxWidth caps the width only when it is
                // positive, so 0 means no cap.
                ww = Math.max(child.minWidth, ww);
                if (child.maxWidth > 0) {
                    ww = Math.min(child.maxWidth, ww);
                }
            }
            // Leftover space is split by bias and rounded. For example, left 10, right 210, width
            // 100 and bias 0.5 give left1 = 10 + (int)(50.5) = 60 and bounds 60 to 160.
            int left1 = left + ((int) ((bias * (right - left - ww)) + 0.5f));
            int right1 = left1 + ww;
            child.setHorizontalBounds(left1, right1);
            resolveHorizontal(level + 1, child, system, first);
        }
    }

    /**
     * Vertical counterpart of resolveHorizontal: it places dependents of w's top and bottom
     * anchors by the same rules, using heights and vertical match modes. Unlike the horizontal
     * pass, it then places widgets tied to w's baseline, and it carries no first flag.
     */
    public static void resolveVertical(final int level, ConstraintWidget w, LayoutSolver.LinearSystem system) {
        if (w.verticalResolved) {
            return;
        }
        if (!(w instanceof ConstraintWidgetContainer) && w.isDependent() && isResolvable(w)) {
            ConstraintWidgetContainer.solveSystem(w, system, new LayoutSolver.SolverCache());
        }
        ConstraintAnchor top = w.getAnchor(ConstraintAnchor.Type.TOP);
        ConstraintAnchor bottom = w.getAnchor(ConstraintAnchor.Type.BOTTOM);
        // Read once as the base for top-side dependents (y1) and bottom-side dependents (y2).
        int y1 = top.getPosition();
        int y2 = bottom.getPosition();
        HashSet<ConstraintAnchor> dependentsFromTop = top.dependents;
        ConstraintWidget.DimensionBehaviour MATCH_CONSTRAINT = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        if (dependentsFromTop != null && top.valid) {
            Iterator it2 = dependentsFromTop.iterator();
            while (it2.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) it2.next();
                ConstraintWidget widget = anchor.owner;
                final int nextLevel = level + 1;

                boolean attemptDependant = false;
                if (isResolvable(widget)) {
                    attemptDependant = true;
                }

                // measure the dependent first when it asks for it and can be measured
                if (widget.isDependent() && attemptDependant) {
                    ConstraintWidgetContainer.solveSystem(widget, system, new LayoutSolver.SolverCache());
                }

                boolean canSolveDependentWidget = false;
                ConstraintAnchor topOfD = widget.topAnchor;
                ConstraintAnchor bottomOfD = widget.bottomAnchor;
                // Same test as horizontally: true only when reached on one side while the opposite
                // side's target is valid.
                if (anchor != topOfD || bottomOfD.target == null || !bottomOfD.target.valid) {
                    if (anchor == bottomOfD) {
                        if (topOfD.target != null && topOfD.target.valid) {
                            canSolveDependentWidget = true;
                        }
                    }
                } else {
                    canSolveDependentWidget = true;
                }

                // unmeasured match-constraint widgets are sized between their anchors
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = widget.dimensionBehaviours[1];
                if (dimensionBehaviour == MATCH_CONSTRAINT
                        && !attemptDependant) {
                    // Heights are gated the same way as widths: non-negative min and max, and
                    // either gone or match mode 0 with no ratio.
                    if (dimensionBehaviour == MATCH_CONSTRAINT
                            && widget.maxHeight >= 0 && widget.minHeight >= 0
                            && (widget.visibility == 8
                            || (widget.verticalMatchMode == 0
                            && widget.dimensionRatio == 0))) {
                        if (!widget.isVerticallyAnchored()
                                && !widget.isResolved
                                && canSolveDependentWidget) {
                            if (!widget.isVerticallyAnchored()) {
                                // w is passed as the parent so that match mode 2 heights can read
                                // its height.
                                matchVerticalHeight(nextLevel, w, system, widget);
                            }
                        }
                    }
                } else {
                    if (!widget.isDependent()) {
                        // Top-only: for example, y1 40, margin 8 and height 20 give 48 to 68.
                        if (anchor == topOfD && bottomOfD.target == null) {
                            int left = topOfD.getMargin() + y1;
                            widget.setVerticalBounds(left, widget.getHeight() + left);
                            resolveVertical(nextLevel, widget, system);
                        } else if (anchor == bottomOfD && topOfD.target == null) {
                            // Bottom-only: the bottom edge is y1 minus the margin, and the top is
                            // that value minus the height.
                            int right = y1 - bottomOfD.getMargin();
                            widget.setVerticalBounds(right - widget.getHeight(), right);
                            resolveVertical(nextLevel, widget, system);
                        } else if (canSolveDependentWidget && !widget.isVerticallyAnchored()) {
                            centerVertically(nextLevel, widget, system);
                        }
                    }
                }
            }
        }

        // A Guideline returns here, skipping its bottom and baseline dependents and leaving
        // verticalResolved unset.
        if (w instanceof Guideline) {
            return;
        }

        // Same rules as the top side, with offsets taken from y2.
        HashSet<ConstraintAnchor> dependentsFromBottom = bottom.dependents;
        if (dependentsFromBottom != null && bottom.valid) {
            Iterator it3 = dependentsFromBottom.iterator();
            while (it3.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) it3.next();
                ConstraintWidget widget = anchor.owner;
                final int nextLevel = level + 1;

                boolean attemptDependant = false;
                if (isResolvable(widget)) {
                    attemptDependant = true;
                }

                // measure the dependent first when it asks for it and can be measured
                if (widget.isDependent() && attemptDependant) {
                    ConstraintWidgetContainer.solveSystem(widget, system, new LayoutSolver.SolverCache());
                }

                boolean canSolveDependentWidget = false;
                ConstraintAnchor topOfD = widget.topAnchor;
                ConstraintAnchor bottomOfD = widget.bottomAnchor;
                if (anchor != topOfD || bottomOfD.target == null || !bottomOfD.target.valid) {
                    if (anchor == bottomOfD) {
                        if (topOfD.target != null && topOfD.target.valid) {
                            canSolveDependentWidget = true;
                        }
                    }
                } else {
                    canSolveDependentWidget = true;
                }

                // unmeasured match-constraint widgets are sized between their anchors
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = widget.dimensionBehaviours[1];
                if (dimensionBehaviour == MATCH_CONSTRAINT
                        && !attemptDependant) {
                    if (dimensionBehaviour == MATCH_CONSTRAINT
                            && widget.maxHeight >= 0 && widget.minHeight >= 0
                            && (widget.visibility == 8
                            || (widget.verticalMatchMode == 0
                            && widget.dimensionRatio == 0))) {
                        if (!widget.isVerticallyAnchored()
                                && !widget.isResolved
                                && canSolveDependentWidget) {
                            if (!widget.isVerticallyAnchored()) {
                                matchVerticalHeight(nextLevel, w, system, widget);
                            }
                        }
                    }
                } else {
                    if (!widget.isDependent()) {
                        if (anchor == topOfD && bottomOfD.target == null) {
                            int left = topOfD.getMargin() + y2;
                            widget.setVerticalBounds(left, widget.getHeight() + left);
                            resolveVertical(nextLevel, widget, system);
                        } else if (anchor == bottomOfD && topOfD.target == null) {
                            int right = y2 - bottomOfD.getMargin();
                            widget.setVerticalBounds(right - widget.getHeight(), right);
                            resolveVertical(nextLevel, widget, system);
                        } else if (canSolveDependentWidget && !widget.isVerticallyAnchored()) {
                            centerVertically(nextLevel, widget, system);
                        }
                    }
                }
            }
        }

        // Widgets whose anchors are linked to w's baseline are aligned to it once that baseline is
        // valid.
        ConstraintAnchor baseline = w.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baseline.dependents != null && baseline.valid) {
            int baselinePosition = baseline.getPosition();

            Iterator it3 = baseline.dependents.iterator();
            while (it3.hasNext()) {
                ConstraintAnchor dependent = (ConstraintAnchor) it3.next();
                ConstraintWidget widget = dependent.owner;
                final int nextLevel = level + 1;

                boolean attemptDependant = false;
                if (isResolvable(widget)) {
                    attemptDependant = true;
                }

                // measure the dependent first when it asks for it and can be measured
                if (widget.isDependent() && attemptDependant) {
                    ConstraintWidgetContainer.solveSystem(widget, system, new LayoutSolver.SolverCache());
                }

                // unmeasured match-constraint widgets are skipped here
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = widget.dimensionBehaviours[1];
                if (dimensionBehaviour == MATCH_CONSTRAINT
                        && !attemptDependant) {

                } else {
                    if (!widget.isDependent()) {
                        // Only a dependent linked through its own baseline anchor is moved; other
                        // anchor kinds in this set are ignored.
                        if (dependent == widget.baselineAnchor) {
                            int margin = dependent.getMargin() + baselinePosition;
                            // The top is the target baseline plus the margin minus baselineOffset,
                            // and the bottom lies baselineDistance below the top. For example,
                            // baseline 120, margin 0, baselineOffset 30 and baselineDistance 48
                            // give top 90, bottom 138 and baseline 120.
                            if (widget.hasBaseline) {
                                int startY = margin - widget.baselineOffset;
                                int endY = startY + widget.baselineDistance;
                                widget.computedBaselineOffset = startY;
                                widget.topAnchor.setPosition(startY);
                                widget.bottomAnchor.setPosition(endY);
                                widget.baselineAnchor.setPosition(margin);
                                widget.baselineResolved = true;
                            }
                            // Recursion happens whether or not the widget has a baseline.
                            resolveVertical(nextLevel, widget, system);
                        }
                    }
                }
            }
        }

        // Set only after the top, bottom and baseline dependents are all handled.
        w.verticalResolved = true;
    }

    /**
     * Vertical counterpart of centerHorizontally, except when the margins reverse the span: the
     * top becomes top minus the offset and the bottom is that value minus the height.
     */
    public static void centerVertically(final int level, ConstraintWidget widget, LayoutSolver.LinearSystem system) {
        float bias = widget.verticalBiasPercent;
        ConstraintAnchor topTarget = widget.topAnchor;
        int pt = topTarget.target.getPosition();
        ConstraintAnchor bottomTarget = widget.bottomAnchor;
        int pb = bottomTarget.target.getPosition();
        int top = topTarget.getMargin() + pt;
        int bottom = pb - bottomTarget.getMargin();
        if (pt == pb) {
            bias = 0.5f;
            top = pt;
            bottom = pb;
        }
        int height = widget.getHeight();
        int distance = (bottom - top) - height;
        if (top > bottom) {
            distance = (top - bottom) - height;
        }
        // For example, top 0, bottom 100, height 40 and bias 0.5 give distance 60, offset
        // (int)(30.5) = 30, and bounds 30 to 70.
        int top1 = (int) (distance > 0 ? (distance * bias) + 0.5f : distance * bias);
        int top2 = top + top1;
        int bottom2 = top2 + height;
        // In the reversed case the bounds arrive in descending order.
        if (top > bottom) {
            top2 = top - top1;
            bottom2 = top2 - height;
        }
        widget.setVerticalBounds(top2, bottom2);
        resolveVertical(level + 1, widget, system);
    }

    /**
     * Vertical counterpart of matchHorizontalWidth, applying the same size rules with
     * verticalMatchMode, minHeight, maxHeight and verticalBiasPercent.
     */
    public static void matchVerticalHeight(final int level, ConstraintWidget parent, LayoutSolver.LinearSystem system, ConstraintWidget child) {
        float bias = child.verticalBiasPercent;
        ConstraintAnchor topTarget = child.topAnchor;
        int pt = topTarget.target.getPosition();
        int top = topTarget.getMargin() + pt;
        ConstraintAnchor bottomTarget = child.bottomAnchor;
        int pb = bottomTarget.target.getPosition();
        int bottom = pb -  bottomTarget.getMargin();
        if (bottom >= top) {
            int wh = child.getHeight();
            if (child.visibility != 8) {
                // For example, verticalBiasPercent 0.5 with a height of 800 gives 200.
                if (child.verticalMatchMode == 2) {
                    int wh1 = 0;
                    if (parent instanceof ConstraintWidgetContainer) {
                        wh1 = parent.getHeight();
                    } else {
                        wh1 = parent.parent.getHeight();
                    }
                    wh1 = (int) (child.verticalBiasPercent * 0.5f * wh1);
                    wh = wh1;
                } else if (child.verticalMatchMode == 0) {
                    wh = bottom - top;
                }
                wh = Math.max(child.minHeight, wh);
                if (child.maxHeight > 0) {
                    wh = Math.min(child.maxHeight, wh);
                }
            }
            // For example, top 0, bottom 300, height 100 and bias 0.2 give top1 = (int)(40.5) = 40
            // and bounds 40 to 140.
            int top1 = top + ((int) ((bias * (bottom - top - wh)) + 0.5f));
            int bottom1 = top1 + wh;
            child.setVerticalBounds(top1, bottom1);
            resolveVertical(level + 1, child, system);
        }
    }
}
