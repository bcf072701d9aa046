/*
 * An icon source that never loads anything: every request fails with a CodedException carrying
 * code 0, whatever name is asked for.
 */
package unnamed

import java.io.File

object MissingIconConfigProvider : RemoteIconSource {
    override suspend fun loadIconConfiguration(name: String): Result<File> {
        return Result.failure(
            CodedException(
                "BuiComposeRemoteIconConfiguration not provided",
                0
            )
        )
    }
}
