/*
 * Propagates a time through a dependency graph of constraint nodes. computeEarliestTime follows
 * dependents and keeps the smallest time reached, while computeLatestTime keeps the largest. Both
 * return the input unchanged for a node in a ChainLayoutRun and skip dependents that belong to the
 * node's own run.
 */
package unnamed;

import java.util.ArrayList;

public final class CriticalPathCalculator {
    public LayoutRun rootNode;
    public ArrayList<LayoutRun> nodes;

    /**
     * Each dependent in another run is visited with relativeEndTime plus that dependent's offset.
     * At a run's end node, the run's start time is relativeEndTime minus its dimension, and the
     * start side is explored as well. For example, an end of 100, a dimension of 30 and a start
     * offset of 10 give a start of 70 and a candidate of 60.
     */
    public static long computeEarliestTime(ConstraintNode dependencyNode, long relativeEndTime) {
        LayoutRun run = dependencyNode.run;
        if (run instanceof ChainLayoutRun) {
            return relativeEndTime;
        }
        int numConnections = dependencyNode.dependents.size();
        long earliestTime = relativeEndTime;
        for (int index = 0; index < numConnections; ++index) {
            ConstraintNode dependencyNode2;
            NodeDependency dependency = (NodeDependency) dependencyNode.dependents.get(index);
            if (!(dependency instanceof ConstraintNode) || (dependencyNode2 = (ConstraintNode) dependency).run == run)
                continue;
            earliestTime = Math.min(earliestTime, CriticalPathCalculator.computeEarliestTime(dependencyNode2, dependencyNode2.offset + relativeEndTime));
        }
        if (dependencyNode == run.end) {
            long actualSize = relativeEndTime - run.getDimension();
            earliestTime = Math.min(Math.min(earliestTime, CriticalPathCalculator.computeEarliestTime(run.start, actualSize)), actualSize - run.start.offset);
        }
        return earliestTime;
    }

    /**
     * Mirrors computeEarliestTime but takes maxima and expands from a run's start node. A start of
     * 100, a dimension of 30 and an end offset of 10 give an end of 130 and a candidate of 120;
     * the local named earliestTime holds the running maximum.
     */
    public static long computeLatestTime(ConstraintNode dependencyNode, long relativeEndTime) {
        LayoutRun run = dependencyNode.run;
        if (run instanceof ChainLayoutRun) {
            return relativeEndTime;
        }
        int numConnections = dependencyNode.dependents.size();
        long earliestTime = relativeEndTime;
        for (int index = 0; index < numConnections; ++index) {
            ConstraintNode dependencyNode2;
            NodeDependency dependency = (NodeDependency) dependencyNode.dependents.get(index);
            if (!(dependency instanceof ConstraintNode) || (dependencyNode2 = (ConstraintNode) dependency).run == run)
                continue;
            earliestTime = Math.max(earliestTime, CriticalPathCalculator.computeLatestTime(dependencyNode2, dependencyNode2.offset + relativeEndTime));
        }
        if (dependencyNode == run.start) {
            long actualSize = relativeEndTime + run.getDimension();
            earliestTime = Math.max(Math.max(earliestTime, CriticalPathCalculator.computeLatestTime(run.end, actualSize)), actualSize - run.end.offset);
        }
        return earliestTime;
    }
}
