package unnamed

/**
 *  Supports only callable members of a supported kind
 */
internal object SupportedItemPredicate : (Annotated) -> Boolean {
    override fun invoke(annotated: Annotated): Boolean {
        return annotated is CallableDescriptor &&
                kindOf(annotated) in supportedKinds
    }
}
