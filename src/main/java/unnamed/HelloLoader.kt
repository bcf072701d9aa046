package unnamed

import com.syralor.handset.model.response.Hello

/** Reads the stored hello for a header provider, on first use. */
class HelloLoader(private val provider: RequestHeaderProvider) : () -> Hello? {
    override fun invoke(): Hello? = AppComponentHolder.get(provider.context).helloModule().helloStore.get()
}
