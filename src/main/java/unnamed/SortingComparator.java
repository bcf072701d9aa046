/*
 * Orders items by one of three rules chosen by kind. Kind 0 compares two compose node objects by a
 * nested float value and, on a tie, compares the results of their y method through
 * LangUtils.compare. Kind 1 orders files by last-modified time, and any other kind delegates to a
 * Crashlytics report persistence comparison.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                androidx.compose.ui.node.e firstNode = (androidx.compose.ui.node.e) first;
                androidx.compose.ui.node.e secondNode = (androidx.compose.ui.node.e) second;
                float firstValue = firstNode.W.o.W;
                float secondValue = secondNode.W.o.W;
                if (firstValue != secondValue) {
                    return Float.compare(firstValue, secondValue);
                }
                return LangUtils.compare(firstNode.y(), secondNode.y());
            // The arguments are swapped to reverse natural order, so a file modified at time 200
            // sorts before one modified at 100.
            case 1:
                // Newest file first
                return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
            default:
                return CrashlyticsReportPersistence.d((File) first, (File) second);
        }
    }
}
