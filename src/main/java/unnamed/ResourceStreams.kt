/*
 * Opens a classpath resource by path and returns null when it cannot be found.
 */
package unnamed

import java.io.InputStream

internal object ResourceStreams {
    @JvmStatic
    fun openResourceStream(path: String): InputStream? {
        val classLoader = ResourceStreams::class.java.getClassLoader()
        // With no class loader, the lookup falls back to the system class loader.
        return if (classLoader == null) {
            ClassLoader.getSystemResourceAsStream(path)
        } else {
            val res = classLoader.getResource(path)
            if (res == null) return null
            val connection = res.openConnection()
            // Turns off URLConnection caching before the stream is opened.
            connection.useCaches = false
            connection.getInputStream()
        }
    }
}
