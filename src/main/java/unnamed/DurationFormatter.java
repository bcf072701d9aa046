/*
 * Formats a millisecond duration as signed compact text with day, hour, minute, second and
 * millisecond parts into one static 24-char buffer. printDuration holds sLock across formatting
 * and copying the text out, so concurrent prints cannot overwrite each other's buffer.
 * formatDuration takes no lock itself, so any other caller must hold sLock until it has read the
 * buffer.
 */
package unnamed;

import java.io.PrintWriter;

public final class DurationFormatter {
    public static final Object sLock = new Object();
    /**
     * Shared by every call; its contents are valid only up to the length formatDuration returned.
     */
    public static char[] sTmpFormatBuffer = new char[24];

    public static void printDuration(long duration, PrintWriter pw) {
        synchronized (DurationFormatter.sLock) {
            int len = formatDuration(duration);
            pw.print(new String(DurationFormatter.sTmpFormatBuffer, 0, len));
        }
    }

    // Writes the duration (ms) into the shared buffer, e.g. "+1d2h3m4s5ms", and returns its length.
    public static int formatDuration(long duration) {
        if (DurationFormatter.sTmpFormatBuffer.length < 0) {
            DurationFormatter.sTmpFormatBuffer = new char[0];
        }
        char[] buffer = DurationFormatter.sTmpFormatBuffer;
        // Zero prints just "0", with no sign or unit.
        if (duration == 0) {
            buffer[0] = '0';
            return 1;
        }
        char prefix;
        if (duration > 0) {
            prefix = '+';
        } else {
            prefix = '-';
            duration = -duration;
        }
        int mSecs = (int) (duration % 1000);
        int seconds = (int) Math.floor((double) (duration / 1000));
        int days = 0, hours = 0, minutes = 0;
        // Strict comparisons keep an exact boundary in the smaller unit: e.g. 3600000 ms has 3600
        // seconds, not above 3600, so it becomes 60 minutes and prints "+60m0s0ms".
        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
        }
        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        int pos = 0;
        buffer[pos++] = prefix;
        // once a larger unit has been written, the smaller ones are always written
        pos = appendUnit(buffer, days, 'd', pos, false, 0);
        pos = appendUnit(buffer, hours, 'h', pos, pos != 1, 0);
        pos = appendUnit(buffer, minutes, 'm', pos, pos != 1, 0);
        pos = appendUnit(buffer, seconds, 's', pos, pos != 1, 0);
        // Milliseconds are always written, with unit 'm'; the 's' added after it completes "ms".
        pos = appendUnit(buffer, mSecs, 'm', pos, true, 0);
        buffer[pos] = 's';
        return pos + 1;
    }

    // Writes value followed by unit at pos and returns the next write position.
    public static int appendUnit(char[] buffer, int value, char unit, int pos, boolean always, int zeropad) {
        // Zero or negative values are dropped unless always is set; formatDuration passes zeropad
        // 0, so no zero padding happens from there.
        if (!always && value <= 0) {
            return pos;
        }
        int startPos = pos;
        if ((always && zeropad >= 3) || value > 99) {
            int dig = value / 100;
            buffer[pos] = (char) (dig + 48);
            pos++;
            value -= dig * 100;
        }
        // Once a hundreds digit is written the tens digit must follow, so 105 prints "105" rather
        // than "15".
        if ((always && zeropad >= 2) || value > 9 || startPos != pos) {
            int dig = value / 10;
            buffer[pos] = (char) (dig + 48);
            pos++;
            value -= dig * 10;
        }
        buffer[pos] = (char) (value + 48);
        buffer[pos + 1] = unit;
        return pos + 2;
    }
}
