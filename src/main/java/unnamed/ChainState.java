/*
 * Holds the chain data for one layout widget: its style, the widget and a weight flag are fixed at
 * construction, and the resolution flags, neighbour targets, position, count and member list are
 * mutable.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainState
{
    public final int chainStyle;
    public final LayoutWidget widget;
    public float weight;
    public boolean startResolved;
    public boolean endResolved;
    public boolean topResolved;
    public boolean bottomResolved;
    public LayoutWidget startTarget;
    public LayoutWidget endTarget;
    public LayoutWidget topTarget;
    public LayoutWidget bottomTarget;
    public LayoutWidget baselineTarget;
    public LayoutWidget centerTarget;
    public int chainPosition;
    public int chainCount;
    public final boolean hasWeight;
    public ArrayList<LayoutWidget> chainWidgets;
    
    public ChainState(final LayoutWidget widget, final int chainStyle, final boolean hasWeight) {
        // Weight starts at zero; the other fields keep Java defaults of false, 0 and null.
        this.weight = 0.0f;
        this.widget = widget;
        this.chainStyle = chainStyle;
        this.hasWeight = hasWeight;
    }
    
}
