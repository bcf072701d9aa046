package unnamed

import java.io.File

/**
 * Downloads a remote icon to a file; registered under "remoteIconConfiguration".
 */
interface RemoteIconConfiguration {
    suspend fun loadIcon(url: String): Result<File>
}
