package unnamed

/**
 * The last hello, for the protection card.
 */
class HelloRepository(val helloStore: HelloStore)
