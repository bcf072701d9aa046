/*
 * Filters file names in two modes: mode 0 accepts names starting with .ae, and any other mode
 * passes the file and name to CrashlyticsReportPersistence.b.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {
    public final int mode;

    public SessionFileFilter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                return str.startsWith(".ae");
            default:
                return CrashlyticsReportPersistence.b(file, str);
        }
    }
}
