/*
 * Exposes state, result and clean-up calls, each returning an untyped value.
 */
package unnamed

interface ResultSource<T> {
  fun getState(): Any?

  fun getResult(): Any?

  fun cleanUp(): Any?
}
