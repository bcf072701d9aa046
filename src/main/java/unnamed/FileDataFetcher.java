/*
 * Supplies raw file contents as an InputStream: openData opens a FileInputStream, which throws
 * FileNotFoundException when the file cannot be opened, and close expects the stream openData
 * returned.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileDataFetcher implements DataFetchers.DataFetcher {
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object openData(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }
}
