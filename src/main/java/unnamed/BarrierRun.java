/*
 * Builds and solves the dependency node for a barrier widget. addDependencies picks one edge from
 * the barrier type and links the barrier's node to that edge of every counted child. It also makes
 * the barrier's own start and end anchors depend on that node. applyConstraint reads those links,
 * so it needs addDependencies to have run first. It resolves the node from the children's values
 * plus the margin, and applyResolvedSize copies the result into the widget's horizontal or
 * vertical position.
 */
package unnamed;

final public class BarrierRun extends WidgetRun {
    public BarrierRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    
    /**
     * Links both ways: node joins the barrier node's dependents, and the barrier node joins node's
     * dependencies.
     */
    public final void addDependency(DependencyNode node) {
        DependencyNode dependencyNode = this.dependencyNode;
        dependencyNode.dependents.add(node);
        node.dependencies.add(dependencyNode);
    }

    @Override 
    public final void applyConstraint(ResolutionContext resolutionContext) {
        ConstraintWidget constraintWidget = this.widget;
        int barrierType = ((Barrier) constraintWidget).barrierType;
        DependencyNode dependencyNode = this.dependencyNode;
        // min starts at -1 as a marker for no value seen, so the first dependency always sets it;
        // max starts at 0, so negative values never raise it. With no dependencies the node
        // resolves to margin - 1 or to margin.
        int min = -1;
        int max = 0;
        for (DependencyNode dependency : dependencyNode.dependencies) {
            int value = dependency.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Left (0) and top (2) barriers take the smallest value, right and bottom the largest.
        if (barrierType == 0 || barrierType == 2) {
            // E.g. child values 10, 30 and 20 with margin 4 give 14 for a left or top barrier and
            // 34 for a right or bottom one.
            dependencyNode.resolve(min + ((Barrier) constraintWidget).margin);
        } else {
            dependencyNode.resolve(max + ((Barrier) constraintWidget).margin);
        }
    }

    @Override 
    public final void addDependencies() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            DependencyNode dependencyNode = this.dependencyNode;
            // Clearing resolved makes the node get solved again from the links built below.
            dependencyNode.resolved = false;
            Barrier barrier = (Barrier) constraintWidget;
            int barrierType = barrier.barrierType;
            boolean allowsGoneWidgets = barrier.allowsGoneWidgets;
            int index = 0;
            // Types 0 to 3 mean left, right, top and bottom, each linking the children's
            // horizontal start, horizontal end, vertical start or vertical end in that order; any
            // other type returns without adding links.
            if (barrierType != 0) {
                if (barrierType != 1) {
                    if (barrierType != 2) {
                        if (barrierType != 3) {
                            return;
                        }
                        dependencyNode.type = DependencyNode.Type.BOTTOM;
                        while (index < barrier.widgetCount) {
                            ConstraintWidget child = barrier.widgets[index];
                            // A child counts unless its visibility is 8 and allowsGoneWidgets is
                            // false.
                            if (allowsGoneWidgets || child.visibility != 8) {
                                DependencyNode childNode = child.vertical.end;
                                childNode.dependents.add(dependencyNode);
                                dependencyNode.dependencies.add(childNode);
                            }
                            index++;
                        }
                        // The barrier's own start and end anchors then depend on its node, so they
                        // take its value.
                        addDependency(this.widget.vertical.start);
                        addDependency(this.widget.vertical.end);
                        return;
                    }
                    dependencyNode.type = DependencyNode.Type.TOP;
                    while (index < barrier.widgetCount) {
                        ConstraintWidget child = barrier.widgets[index];
                        if (allowsGoneWidgets || child.visibility != 8) {
                            DependencyNode childNode = child.vertical.start;
                            childNode.dependents.add(dependencyNode);
                            dependencyNode.dependencies.add(childNode);
                        }
                        index++;
                    }
                    addDependency(this.widget.vertical.start);
                    addDependency(this.widget.vertical.end);
                    return;
                }
                dependencyNode.type = DependencyNode.Type.RIGHT;
                while (index < barrier.widgetCount) {
                    ConstraintWidget child = barrier.widgets[index];
                    if (allowsGoneWidgets || child.visibility != 8) {
                        DependencyNode childNode = child.horizontal.end;
                        childNode.dependents.add(dependencyNode);
                        dependencyNode.dependencies.add(childNode);
                    }
                    index++;
                }
                addDependency(this.widget.horizontal.start);
                addDependency(this.widget.horizontal.end);
                return;
            }
            dependencyNode.type = DependencyNode.Type.LEFT;
            while (index < barrier.widgetCount) {
                ConstraintWidget child = barrier.widgets[index];
                if (allowsGoneWidgets || child.visibility != 8) {
                    DependencyNode childNode = child.horizontal.start;
                    childNode.dependents.add(dependencyNode);
                    dependencyNode.dependencies.add(childNode);
                }
                index++;
            }
            addDependency(this.widget.horizontal.start);
            addDependency(this.widget.horizontal.end);
        }
    }

    @Override 
    public final void applyResolvedSize() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int barrierType = ((Barrier) constraintWidget).barrierType;
            DependencyNode dependencyNode = this.dependencyNode;
            // Types 0 and 1 are horizontal barriers and set the x position; every other type sets
            // y.
            if (barrierType == 0 || barrierType == 1) {
                constraintWidget.horizontalPosition = dependencyNode.value;
            } else {
                constraintWidget.verticalPosition = dependencyNode.value;
            }
        }
    }

    @Override 
    public final boolean isResolvable() {
        return false;
    }

    @Override 
    public final void reset() {
        // Detaches the run from its group and resets its node's state.
        this.runGroup = null;
        this.dependencyNode.reset();
    }
}
