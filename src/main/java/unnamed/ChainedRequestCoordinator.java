/*
 * Coordinates two child items, primary and fallback, beneath an optional parent, keeping an int
 * code for each (state for primary, nextState for fallback) guarded by a lock object supplied by
 * the caller. Each query first asks the parent, treating a null parent as consent, and then
 * applies a local rule keyed on the primary. Codes used: 3 after construction or clear, 1 after
 * begin, 2 after pause, 4 from addChild and 5 from removeChild. primary and fallback are read
 * without null checks in begin, pause, clear, isLeaf and addChild, so both must be assigned before
 * those calls.
 */
package unnamed;

public final class ChainedRequestCoordinator implements TreeNode5, TreeNodeItem {
    public volatile TreeNodeItem fallback;
    public boolean isRestarting;
    /**
     * Every method except matches synchronizes on this caller-supplied object.
     */
    public final Object lock;
    public int nextState = 3;
    public final TreeNode5 parent;
    public volatile TreeNodeItem primary;
    public int state = 3;

    public ChainedRequestCoordinator(Object object, TreeNode5 treeNode5) {
        this.lock = object;
        this.parent = treeNode5;
    }

    @Override
    public final boolean canInsert(TreeNodeItem mq) {
        synchronized (this.lock) {
            TreeNode5 treeNode5 = this.parent;
            boolean z = treeNode5 == null || treeNode5.canInsert(this);
            // The primary is always accepted; any other item only while state is not 4.
            return z && (mq.equals(this.primary) || this.state != 4);
        }
    }

    @Override
    public final boolean canRemove(TreeNodeItem mq) {
        synchronized (this.lock) {
            TreeNode5 treeNode5 = this.parent;
            boolean z = treeNode5 == null || treeNode5.canRemove(this);
            // Only the primary qualifies, and not while state is 2, the value pause sets.
            if (z && mq.equals(this.primary) && this.state != 2) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean contains(TreeNodeItem mq) {
        synchronized (this.lock) {
            TreeNode5 treeNode5 = this.parent;
            boolean z = treeNode5 == null || treeNode5.contains(this);
            // Only the primary qualifies, and only while neither child reports isLeaf.
            if (z && mq.equals(this.primary) && !isLeaf()) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void addChild(TreeNodeItem mq) {
        synchronized (this.lock) {
            // An item other than fallback moves state to 4 and propagates to the parent; the
            // fallback itself only records 4 in nextState.
            if (!mq.equals(this.fallback)) {
                this.state = 4;
                TreeNode5 treeNode5 = this.parent;
                if (treeNode5 != null) {
                    treeNode5.addChild(this);
                }
                // The fallback is cleared unless ErrorLogger.isTerminal accepts nextState.
                if (!ErrorLogger.isTerminal(this.nextState)) {
                    this.fallback.clear();
                }
                return;
            }
            this.nextState = 4;
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.isRestarting = false;
            this.state = 3;
            this.nextState = 3;
            this.fallback.clear();
            this.primary.clear();
        }
    }

    @Override
    public final void removeChild(TreeNodeItem mq) {
        synchronized (this.lock) {
            // Same split as addChild: the primary sets state to 5 and notifies the parent;
            // anything else only sets nextState to 5, without notifying.
            if (mq.equals(this.primary)) {
                this.state = 5;
                TreeNode5 treeNode5 = this.parent;
                if (treeNode5 != null) {
                    treeNode5.removeChild(this);
                }
                return;
            }
            this.nextState = 5;
        }
    }

    @Override
    public final TreeNode5 getRoot() {
        TreeNode5 root;
        synchronized (this.lock) {
            TreeNode5 treeNode5 = this.parent;
            // Walks up through parents until one has none; a parentless coordinator is its own
            // root.
            root = treeNode5 != null ? treeNode5.getRoot() : this;
        }
        return root;
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.state == 3;
        }
        return z;
    }

    @Override
    public final boolean isFailed() {
        boolean z;
        synchronized (this.lock) {
            z = this.state == 4;
        }
        return z;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // Set before starting the fallback: Java monitors are reentrant, so a clear() reached
            // from fallback.begin() on this thread resets this flag and keeps the primary from
            // starting below.
            this.isRestarting = true;
            try {
                // The fallback is started only if state is not 4 and it is not already at 1, so
                // repeated begin calls do not restart it; the primary is likewise skipped when
                // already at 1.
                if (!(this.state == 4 || this.nextState == 1)) {
                    this.nextState = 1;
                    this.fallback.begin();
                }
                if (this.isRestarting && this.state != 1) {
                    this.state = 1;
                    this.primary.begin();
                }
            } finally {
                this.isRestarting = false;
            }
        }
    }

    @Override
    public final boolean isLeaf() {
        boolean z;
        synchronized (this.lock) {
            // True when either child reports isLeaf; false only when neither does.
            if (!this.fallback.isLeaf()) {
                if (!this.primary.isLeaf()) {
                    z = false;
                    return z;
                }
            }
            z = true;
        }
        return z;
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.state == 1;
        }
        return z;
    }

    @Override
    public final boolean matches(TreeNodeItem mq) {
        // Unsynchronized; children are compared pairwise with matches, and two null children count
        // as a match, e.g. both primaries null and fallbacks matching gives true.
        if (!(mq instanceof ChainedRequestCoordinator)) {
            return false;
        }
        boolean z = true;
        ChainedRequestCoordinator chainedRequestCoordinator = (ChainedRequestCoordinator) mq;
        TreeNodeItem treeNodeItem = this.primary;
        TreeNodeItem treeNodeItem2 = chainedRequestCoordinator.primary;
        if (treeNodeItem == null) {
            if (treeNodeItem2 != null) {
                z = false;
            }
        } else if (!treeNodeItem.matches(treeNodeItem2)) {
            z = false;
        }
        if (z) {
            TreeNodeItem treeNodeItem3 = this.fallback;
            treeNodeItem2 = chainedRequestCoordinator.fallback;
            if (treeNodeItem3 == null) {
                if (treeNodeItem2 != null) {
                    z = false;
                }
            } else if (!treeNodeItem3.matches(treeNodeItem2)) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each child is paused and set to 2 only if ErrorLogger.isTerminal rejects its current
            // code.
            if (!ErrorLogger.isTerminal(this.nextState)) {
                this.nextState = 2;
                this.fallback.pause();
            }
            if (!ErrorLogger.isTerminal(this.state)) {
                this.state = 2;
                this.primary.pause();
            }
        }
    }
}
