/*
 * Accepts every model, cast to File, and wraps it in a FileResource, ignoring the requested width,
 * height and options.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileModelLoader implements is4 {
    @Override
    public final boolean a(Object obj, Options2 options) throws IOException {
        File file = (File) obj;
        return true;
    }

    @Override
    public final Resource b(Object obj, int i, int i2, Options2 options) throws IOException {
        File file = (File) obj;
        return new FileResource(file);
    }
}
