package unnamed

/**
 * What hands a presenter the context of the screen it serves (ActivityContextHolder for the car
 * details screen); the presenters read it through the holder's own context field.
 */
interface ContextProvider
