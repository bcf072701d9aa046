package unnamed

import com.syralor.components.network.data.OkHttpPerformanceMonitor
import okhttp3.Request
import okhttp3.Response

/** The performance monitor of the BFF clients: the request runs as it is, nothing is measured. */
object DefaultOkHttpPerformanceMonitor : OkHttpPerformanceMonitor {
    override fun monitor(request: Request, block: () -> Response): Response = block()
}
