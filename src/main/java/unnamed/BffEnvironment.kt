package unnamed

import com.syralor.network.BackendUrl

/**
 * The BFF (/api/v1/...) hosts by environment. Each URL goes through BackendUrl, so the
 * syralor.backend setting points them at another host.
 */
enum class BffEnvironment(private val productionUrl: String) {
    PRODUCTION("https://bff.carhire.example/"),
    TEST("https://bff.test.carhire.example/"),
    DEV("https://bff.dev.carhire.example/"),
    LOCALHOST("http://localhost:8080/");

    val url: String
        get() = BackendUrl.of(productionUrl)
}
