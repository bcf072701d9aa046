/*
 * Sizes a layout around its first child widget and then pins that child centered inside it.
 * onMeasure adds padding to the child's size, raises the result to the minimum width and height,
 * and resolves each axis against its measure mode; it sets needsSolverPass only when a child
 * exists. addToSolver then resets the child's constraints and links all four of its sides to the
 * matching sides of this layout with a 0.5 bias on both axes, so the solver centers it.
 */
package unnamed;

public final class CenteredFrameLayout extends HelperLayout {
    @Override
    public final void onMeasure(int widthMode, int widthSize, int heightMode, int heightSize) {
        int width = this.paddingLeft + this.paddingRight;
        int height = this.paddingTop + this.paddingBottom;
        // Only the first widget counts toward the size; any others are ignored here.
        if (this.widgetCount > 0) {
            width += this.widgets[0].getWidth();
            height += this.widgets[0].getHeight();
        }
        // Example: padding 8 and 8 with a child 100 wide and minWidth 50 gives 116; under AT_MOST
        // 80 the width becomes 80, under UNSPECIFIED it stays 116.
        int max = Math.max(this.minWidth, width);
        int max2 = Math.max(this.minHeight, height);
        // Modes follow View.MeasureSpec: EXACTLY, AT_MOST (MIN_VALUE), UNSPECIFIED (0)
        if (widthMode != 1073741824) {
            if (widthMode == Integer.MIN_VALUE) {
                widthSize = Math.min(max, widthSize);
            } else if (widthMode == 0) {
                widthSize = max;
            } else {
                // Any mode value other than the three known ones resolves to zero.
                widthSize = 0;
            }
        }
        if (heightMode != 1073741824) {
            if (heightMode == Integer.MIN_VALUE) {
                heightSize = Math.min(max2, heightSize);
            } else if (heightMode == 0) {
                heightSize = max2;
            } else {
                heightSize = 0;
            }
        }
        this.measuredWidth = widthSize;
        this.measuredHeight = heightSize;
        setWidth(widthSize);
        setHeight(heightSize);
        this.needsSolverPass = this.widgetCount > 0;
    }

    @Override
    public final void addToSolver(SolverSystem system, boolean optimize) {
        super.addToSolver(system, optimize);
        if (this.widgetCount > 0) {
            LayoutWidget widget = this.widgets[0];
            // Constraints are reset before reconnecting, so each solver pass starts from only the
            // four links added below.
            widget.resetConstraints();
            widget.horizontalBias = 0.5f;
            widget.verticalBias = 0.5f;
            WidgetAnchor.Side left = WidgetAnchor.Side.LEFT;
            widget.connect(left, this, left, 0);
            WidgetAnchor.Side right = WidgetAnchor.Side.RIGHT;
            widget.connect(right, this, right, 0);
            WidgetAnchor.Side top = WidgetAnchor.Side.TOP;
            widget.connect(top, this, top, 0);
            WidgetAnchor.Side bottom = WidgetAnchor.Side.BOTTOM;
            widget.connect(bottom, this, bottom, 0);
        }
    }
}
