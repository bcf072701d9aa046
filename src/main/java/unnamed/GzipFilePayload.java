/*
 * Holds raw report bytes with a file name and an identifier, and exposes them as a crash report
 * file. getFile gzips the bytes into a FilesPayload.File named by fileName. openStream gives the
 * uncompressed bytes. getFileName returns the identifier, not fileName. Null or empty data gives
 * null from both getFile and openStream.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipFilePayload implements ReportFile {
    public final byte[] bytes;
    public final String fileName;
    public final String identifier;

    public GzipFilePayload(byte[] data, String fileName, String identifier) {
        this.fileName = fileName;
        this.identifier = identifier;
        this.bytes = data;
    }

    @Override
    public CrashlyticsReport.FilesPayload.File getFile() {
        byte[] compressedData = null;
        if (this.bytes != null && this.bytes.length != 0) {
            // The output streams are closed by try-with-resources only after the buffer has been
            // read.
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
                gzos.write(this.bytes);
                // finish writes the gzip trailer into the buffer; the streams close only after
                // toByteArray, so without it the copied bytes would lack the trailer.
                gzos.finish();
                compressedData = baos.toByteArray();
            } catch (IOException e) {
                // compression failed: no payload file is produced
            }
        }
        if (compressedData != null) {
            return CrashlyticsReport.FilesPayload.File.builder().setContents(compressedData).setFilename(this.fileName).build();
        }
        // Reached for null or empty bytes and when compression throws, so callers must handle
        // null.
        return null;
    }

    @Override
    public String getFileName() {
        return this.identifier;
    }

    @Override
    public InputStream openStream() {
        if (this.bytes == null || this.bytes.length == 0) {
            return null;
        }
        // Each call wraps the same array in a fresh stream, so every reader starts at offset 0.
        return new ByteArrayInputStream(this.bytes);
    }
}
