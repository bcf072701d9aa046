/*
 * Global mutable snapshot that cannot be applied or have objects initialized directly, since both
 * report a read-only write. Advancing delegates to advanceGlobalSnapshot. The write observer is
 * taken from globalWriteObservers under the lock at construction. Nested read-only and mutable
 * snapshots each get a fresh id from nextSnapshotId.
 */
package unnamed

internal class GlobalSnapshot(id: Int, invalid: SnapshotIdSet) :
    MutableSnapshot(
        id,
        invalid,
        null,
        synchronized(lock) {
            // a single write observer is used as is, otherwise every observer is notified in turn
            globalWriteObservers.let { observers ->
                observers.singleOrNull() ?: { state: Any ->
                    for (index in observers.indices) {
                        observers[index](state)
                    }
                }
            }
        }
    ) {

    override fun dispose() {
        synchronized(lock) {
            // The id >= 0 check makes repeated dispose calls release the id only once, because the
            // id is then set to -1.
            if (id >= 0) {
                releaseSnapshotId(id)
                id = -1
            }
        }
    }

    override fun checkCanApply() = reportReadonlySnapshotWrite()

    override fun notifyObjectsInitialized() = reportReadonlySnapshotWrite()

    override fun advance() = advanceGlobalSnapshot()

    // The id is incremented under the same lock, so concurrent nested snapshots get distinct ids.
    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot =
        takeNewSnapshot { invalid ->
            ReadonlySnapshot(synchronized(lock) { nextSnapshotId++ }, invalid, readObserver)
        }

    override fun takeNestedMutableSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): MutableSnapshot = takeNewSnapshot { invalid ->
        MutableSnapshot(synchronized(lock) { nextSnapshotId++ }, invalid, readObserver, writeObserver)
    }

    override fun unsafeCurrent(): SnapshotApplyResult = error(
        "Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot"
    )
}
