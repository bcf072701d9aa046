package unnamed

class IntBufferHolder(i: Int) : BasePresenter(i)
