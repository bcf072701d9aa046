/*
 * Acts as a snapshot that forwards its id, invalid set, disposed state and modification records to
 * its parent, or to the thread's current snapshot when there is no parent. At construction, its
 * read observer is merged with the read observer of that underlying snapshot, and it never has a
 * write observer. Nested snapshots taken from it combine observers again. Calling dispose or apply
 * marks it disposed and passes the call on to the parent only when it owns that parent.
 */
package unnamed

class NestedSnapshotWrapper(
    private val parent: Snapshot?,
    readObserver: ((Any) -> Unit)?,
    private val ownsParent: Boolean,
) : Snapshot(
    snapshotId = 0,
    invalid = SnapshotIdSet.Empty,
) {

    private val readOnly: Boolean = false

    /**
     * This is resolved on every access, so without a parent it follows whichever snapshot the
     * thread holds at that moment.
     */
    private val currentSnapshot: Snapshot
        get() = parent ?: _threadSnapshot.get()

    private val mergedObserver: ((Any) -> Unit)?

    init {
        // The parent's observer is read only once, here. Without a parent, the thread snapshot
        // that is current at construction supplies the observer.
        val parentWithThread = parent?.readObserver ?: _threadSnapshot.get().readObserver
        mergedObserver = mergeReadObserver(readObserver, parentWithThread, false)
    }

    override val invalid: SnapshotIdSet
        get() = currentSnapshot.invalid

    override fun getId(): Int = currentSnapshot.id

    override fun isDisposed(): Boolean = currentSnapshot.isDisposed

    override val readObserver: ((Any) -> Unit)?
        get() = mergedObserver

    /**
     * Writes made through this wrapper are never reported to an observer.
     */
    override val writeObserver: ((Any) -> Unit)?
        get() = null

    override fun openNested() {
        reportPreconditionViolation()
    }

    override fun closeNested() {
        reportPreconditionViolation()
    }

    /**
     * A parent that is not owned stays alive and is not disposed.
     */
    override fun dispose() {
        disposed = true
        if (ownsParent) {
            parent?.dispose()
        }
    }

    /**
     * Modifications are recorded on the same underlying snapshot that supplies id and invalid.
     */
    override fun recordModified(state: StateObject) {
        currentSnapshot.recordModified(state)
    }

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        // Chains the caller's observer onto this wrapper's already merged observer.
        val mergedReadObserver = mergeReadObserver(
            readObserver = readObserver,
            parentObserver = mergedObserver,
            merged = true,
        )

        return if (!readOnly) {
            // The underlying snapshot's child is taken without an observer, because the combined
            // observer is handed to nestedSnapshot instead.
            nestedSnapshot(
                parent = currentSnapshot.takeNestedSnapshot(null),
                readObserver = mergedReadObserver,
                merged = true,
            )
        } else {
            val parent = currentSnapshot
            parent.takeNestedSnapshot(mergedReadObserver)
        }
    }

    /**
     * Nothing is applied locally. This wrapper is marked disposed, and the parent is applied only
     * when it is owned.
     */
    override fun apply() {
        disposed = true
        if (ownsParent) {
            parent?.apply()
        }
    }
}
