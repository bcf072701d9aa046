package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

public interface ReportFile {
    /** The file name of the report file. */
    String getFileName();

    /**
     * Returns an {@link InputStream} to read from this report file.
     */
    InputStream openStream();

    /**
     * Returns this report as a Crashlytics files-payload entry.
     */
    CrashlyticsReport.FilesPayload.File getFile();
}
