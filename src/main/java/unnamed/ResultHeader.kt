package unnamed

/** The header row's content: the vehicles it features (none by default). */
class ResultHeader(val items: ArrayList<Any>)
