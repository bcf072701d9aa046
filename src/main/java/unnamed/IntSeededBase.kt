/*
 * Abstract base that binds BasePresenter2 to DialogView and passes the seed straight through.
 */
package unnamed

abstract class IntSeededBase(seed: Int) : BasePresenter2<DialogView>(seed)
