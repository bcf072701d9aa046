package unnamed

/** Defines a disposable resource. */
interface Disposable2 {
  /** Discards all resources held by this object. */
  fun dispose()
}
