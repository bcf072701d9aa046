/*
 * Passes its integer straight to the BasePresenter constructor, typed with Any.
 */
package unnamed

class IntBufferHolder(i: Int) : BasePresenter<Any>(i)
