package unnamed

/**
 * Takes the answer of the 3DS enrollment check that ThreeDsPresenter.requestAuthStatus sends.
 */
interface ThreeDsStateMapper {
    fun map(result: SealedHolder<*>)
}
