/*
 * Holds a group of ConstraintWidgets with a chain id, a position and an orientation. mergeInto
 * moves the widgets, through applyPosition, into each listed chain whose position equals this
 * chain's id, and drops this chain from the list when it has no widgets. measure solves the first
 * widget's container together with the chain's widgets, returns the container's extent along the
 * given orientation, and leaves the solver reset.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WidgetChain {
    public static int nextId;
    /**
     * While this is -1, mergeInto does no merging; applyPosition sets it to the linked chain's
     * position.
     */
    public int chainId;

    public ArrayList<ConstraintWidget> widgets;
    /**
     * Matched against other chains' chainId in mergeInto, and copied into widget group fields by
     * applyPosition.
     */
    public int position;
    public int orientation;
    public ArrayList<ChainSnapshot> snapshots;

    public final class ChainSnapshot {
    }

    public void mergeInto(ArrayList<WidgetChain> arrayList) {
        int n = this.widgets.size();
        // Every matching chain in the list receives the widgets, not just the first.
        if (chainId != -1 && n > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                WidgetChain linkedTo = (WidgetChain) arrayList.get(i);
                if(chainId == linkedTo.position) {
                    applyPosition(orientation, linkedTo);
                }
            }
        }
        // Only an empty chain removes itself; a chain that merged its widgets stays in the list.
        if (n == 0) {
            arrayList.remove(this);
        }
    }

    public int measure(LinearSystem linearSystem, int orientation) {
        int min = 0;
        ArrayList<ConstraintWidget> chainWidgets = widgets;
        int chainWSize = chainWidgets.size();
        // An empty chain returns 0 without touching the solver.
        if (chainWSize == 0) {
            return 0;
        }
        // The parent of the first widget is taken as the container for the whole chain and must be
        // a ConstraintWidgetContainer.
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) ((ConstraintWidget) chainWidgets.get(0)).mParent;
        // Resetting first keeps rows from earlier solves out of this one.
        linearSystem.reset();
        constraintWidgetContainer.addToSolver(linearSystem, false);

        for (int i = 0; i < chainWidgets.size(); i++) {
            ((ConstraintWidget) chainWidgets.get(i)).addToSolver(linearSystem, false);
        }
        if (orientation == 0 && constraintWidgetContainer.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, chainWidgets, 0);
        }
        if (orientation == 1 && constraintWidgetContainer.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, chainWidgets, 1);
        }
        // A failed minimize is printed and ignored, and values are still read from the solver
        // afterwards.
        try {
            linearSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every call with one snapshot per widget, in widget order.
        snapshots = new ArrayList<>();
        int j = 0;
        while (true) {
            int count = chainWidgets.size();
            if (j >= count) {
                break;
            }
            ConstraintWidget widget = (ConstraintWidget) chainWidgets.get(j);
            ChainSnapshot snapshot = new ChainSnapshot();
            new WeakReference<ConstraintWidget>(widget);
            linearSystem.getObjectVariableValue(widget.mLeft);
            linearSystem.getObjectVariableValue(widget.mTop);
            linearSystem.getObjectVariableValue(widget.mRight);
            linearSystem.getObjectVariableValue(widget.mBottom);
            linearSystem.getObjectVariableValue(widget.mBaseline);
            snapshots.add(snapshot);
            j = j + 1;
        }
        // Orientation 0 returns right minus left; for example, left 10 and right 250 give 240. Any
        // other value returns bottom minus top.
        if (orientation == 0) {
            int left = linearSystem.getObjectVariableValue(constraintWidgetContainer.mLeft);
            min = linearSystem.getObjectVariableValue(constraintWidgetContainer.mRight);
            linearSystem.reset();
            return min - left;
        }
        int top = linearSystem.getObjectVariableValue(constraintWidgetContainer.mTop);
        min = linearSystem.getObjectVariableValue(constraintWidgetContainer.mBottom);
        linearSystem.reset();
        return min - top;
    }

    /**
     * Adds each widget to the linked chain unless it is already there, and sets its horizontal
     * group for orientation 0 or its vertical group otherwise. It then adopts the linked position
     * as chainId.
     */
    public void applyPosition(int orientation, WidgetChain linkedTo) {
        for (ConstraintWidget widget : widgets) {
            ArrayList<ConstraintWidget> arrayList = linkedTo.widgets;
            if (!arrayList.contains(widget)) {
                arrayList.add(widget);
            }
            int position = linkedTo.position;
            if (orientation == 0) {
                widget.horizontalGroup = position;
            } else {
                widget.verticalGroup = position;
            }
        }
        chainId = linkedTo.position;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int orientation = this.orientation;
        // Orientation 0, 1 and 2 print as Horizontal, Vertical and Both, and anything else as
        // Unknown, followed by the position and each widget's debug name.
        String str = TextAppender.appendAndBuild(builder.append(orientation == 0 ? "Horizontal"
                : orientation == 1 ? "Vertical" : orientation == 2 ? "Both" : "Unknown")
                .append(" ["), this.position, "] <");
        for (ConstraintWidget widget : widgets) {
            str = FragmentTransactions.startBuilder(str, " ").append(widget.mDebugName).toString();
        }
        return CommonHelper.concat(str, " >");
    }
}
