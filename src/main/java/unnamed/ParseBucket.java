/*
 * Collects parsed date-time fields and turns them into epoch milliseconds. A parser calls
 * nextSavedField for each slot and fills in its field, value or text. computeMillis then orders
 * the slots, applies them starting from 0, and takes off the fixed offset or the zone offset.
 * SavedState snapshots the zone, offset, array and count so that restoreState can roll back a
 * failed attempt. needsCopy marks when the array is shared with a snapshot and must be copied
 * before it is next changed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.IllegalInstantException;
import org.joda.time.chrono.ISOChronology;

public final class ParseBucket {
    public final lj0 chronology;
    public final Locale locale;
    public final Integer defaultYear;
    public final int pivotYear;
    public final long millis;
    public DateTimeZone zone;
    public Integer offset;
    public SavedField[] savedFields;
    public int savedFieldCount;
    public boolean needsCopy;
    public Object savedState;

    /**
     * A null chronology falls back to ISOChronology.V(). The zone is read from base.o() before the
     * stored chronology is replaced by base.L().
     */
    public ParseBucket(lj0 chronology, Locale locale, Integer num, int i) {
        AtomicReference<Map<String, DateTimeZone>> zoneNames = x61.a;
        lj0 base = chronology == null ? ISOChronology.V() : chronology;
        this.millis = 0;
        DateTimeZone zone = base.o();
        this.chronology = base.L();
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.pivotYear = i;
        this.zone = zone;
        this.defaultYear = num;
        this.savedFields = new SavedField[8];
    }

    /**
     * Orders null durations and those whose m() is false before all others, and ranks two such
     * durations as equal. Two durations that both pass are compared in reverse, so the larger one
     * sorts first. For example, (valid, null) gives 1 and (null, valid) gives -1.
     */
    public static int compareDurations(mm1 duration, mm1 duration2) {
        if (duration != null && duration.m()) {
            return (duration2 == null || !duration2.m()) ? 1 : -duration.compareTo(duration2);
        } else {
            return (duration2 == null || !duration2.m()) ? 0 : -1;
        }
    }

    public final long computeMillis(CharSequence charSequence) {
        SavedField[] savedFieldArr = this.savedFields;
        int i = this.savedFieldCount;
        // Sorting reorders the array in place, so an array still shared with a snapshot is cloned
        // first.
        if (this.needsCopy) {
            savedFieldArr = (SavedField[]) savedFieldArr.clone();
            this.savedFields = savedFieldArr;
            this.needsCopy = false;
        }
        // Up to 10 slots use an insertion sort and larger counts use Arrays.sort. Both order by
        // s() and then by l(), the same way as SavedField.compareTo.
        if (i > 10) {
            Arrays.sort(savedFieldArr, 0, i);
        } else {
            for (int i2 = 0; i2 < i; i2++) {
                for (int i3 = i2; i3 > 0; i3--) {
                    int i4 = i3 - 1;
                    SavedField savedField = savedFieldArr[i4];
                    SavedField savedField2 = savedFieldArr[i3];
                    p61 dateTimeField = savedField2.field;
                    int compareDurations = compareDurations(savedField.field.s(), dateTimeField.s());
                    if (compareDurations == 0) {
                        compareDurations = compareDurations(savedField.field.l(), dateTimeField.l());
                    }
                    if (compareDurations <= 0) {
                        break;
                    }
                    SavedField savedField3 = savedFieldArr[i3];
                    savedFieldArr[i3] = savedFieldArr[i4];
                    savedFieldArr[i4] = savedField3;
                }
            }
        }
        long j = this.millis;
        if (i > 0) {
            mm1 a = DurationFieldType.e.a(this.chronology);
            mm1 a2 = DurationFieldType.g.a(this.chronology);
            mm1 l = savedFieldArr[0].field.l();
            // If the first field's l() lies between the e and g durations of the chronology,
            // inclusive, a DateTimeFieldType.e slot set to pivotYear is appended and the whole
            // computation is run again.
            if (compareDurations(l, a) >= 0 && compareDurations(l, a2) <= 0) {
                DateTimeFieldType dateTimeFieldType = DateTimeFieldType.e;
                SavedField nextSavedField = nextSavedField();
                nextSavedField.field = dateTimeFieldType.b(this.chronology);
                nextSavedField.index = this.pivotYear;
                nextSavedField.text = null;
                nextSavedField.locale = null;
                return computeMillis(charSequence);
            }
        }
        try {
            int i5 = 0;
            // The first pass applies every slot with its z step. The second pass reapplies only
            // the slots whose v() is false, and only the last slot gets the z step there.
            while (i5 < i) {
                j = savedFieldArr[i5].applyTo(j, true);
                i5++;
            }
            for (int i6 = 0; i6 < i; i6++) {
                if (!savedFieldArr[i6].field.v()) {
                    j = savedFieldArr[i6].applyTo(j, i6 == i + (-1));
                }
            }
            if (this.offset != null) {
                j -= this.offset.intValue();
            } else if (this.zone != null) {
                // The offset from zone.o is subtracted from j. If zone.n gives a different value
                // for the adjusted instant, the local time is rejected.
                int o = this.zone.o(j);
                j -= o;
                if (o != this.zone.n(j)) {
                    String str = "Illegal instant due to time zone offset transition (" + this.zone + ")";
                    if (charSequence != null) {
                        str = "Cannot parse \"" + ((Object) charSequence) + "\": " + str;
                    }
                    throw new IllegalInstantException(str);
                }
            }
            return j;
        } catch (IllegalFieldValueException e) {
            if (charSequence == null) {
                throw e;
            }
            // When text is given, it is attached to the exception message so the failing input
            // shows up.
            e.b("Cannot parse \"" + ((Object) charSequence) + "\"");
            throw e;
        }
    }

    public final SavedField nextSavedField() {
        SavedField[] savedFieldArr = this.savedFields;
        int length = savedFieldArr.length;
        int i = this.savedFieldCount;
        // Example: with 8 slots full, a new array of 16 is made and the first 8 are copied into
        // it. When only needsCopy is set, the array keeps its length but only the first count
        // entries are copied.
        if (i == length || this.needsCopy) {
            if (this.savedFieldCount == this.savedFields.length) {
                SavedField[] savedFieldArr2 = new SavedField[savedFieldArr.length * 2];
                System.arraycopy(savedFieldArr, 0, savedFieldArr2, 0, i);
                this.savedFields = savedFieldArr2;
                savedFieldArr = savedFieldArr2;
            } else {
                savedFieldArr = new SavedField[savedFieldArr.length];
                System.arraycopy(this.savedFields, 0, savedFieldArr, 0, i);
                this.savedFields = savedFieldArr;
            }
            this.needsCopy = false;
        }
        // Any new slot makes the last restored snapshot stale.
        this.savedState = null;
        SavedField savedField = savedFieldArr[i];
        // After a copy, slot i is null, so a fresh SavedField is made rather than reusing one that
        // a snapshot may still hold.
        if (savedField == null) {
            savedField = new SavedField();
            savedFieldArr[i] = savedField;
        }
        this.savedFieldCount++;
        return savedField;
    }

    public final void restoreState(Object obj) {
        // Objects that are not a SavedState, or that were taken from another bucket, are ignored.
        if (obj instanceof SavedState) {
            SavedState savedState = (SavedState) obj;
            if (this == savedState.owner) {
                this.zone = savedState.zone;
                this.offset = savedState.offset;
                this.savedFields = savedState.savedFields;
                int i = this.savedFieldCount;
                int i2 = savedState.count;
                // Shrinking the count leaves slots past it that later snapshots may reference, so
                // the next write must copy the array first.
                if (i2 < i) {
                    this.needsCopy = true;
                }
                this.savedFieldCount = i2;
                this.savedState = obj;
            }
        }
    }

    public static final class SavedField implements Comparable {
        public p61 field;
        public int index;
        public String text;
        public Locale locale;

        /**
         * Sets the value by index when text is null, and otherwise parses the text with the
         * locale. z then passes the result through field.z.
         */
        public final long applyTo(long j, boolean z) {
            if (this.text == null) {
                j = this.field.F(this.index, j);
            } else {
                j = this.field.E(j, this.text, this.locale);
            }
            return z ? this.field.z(j) : j;
        }

        @Override // java.lang.Comparable
        public final int compareTo(Object obj) {
            SavedField savedField = (SavedField) obj;
            p61 dateTimeField = savedField.field;
            int compareDurations = ParseBucket.compareDurations(this.field.s(), dateTimeField.s());
            return compareDurations != 0 ? compareDurations : ParseBucket.compareDurations(this.field.l(), dateTimeField.l());
        }
    }

    /**
     * Keeps a reference to the bucket's array, not a copy. The needsCopy flag is what protects the
     * array from later writes.
     */
    public final class SavedState {
        public final DateTimeZone zone;
        public final Integer offset;
        public final SavedField[] savedFields;
        public final ParseBucket owner;
        public final int count;

        public SavedState() {
            this.zone = ParseBucket.this.zone;
            this.offset = ParseBucket.this.offset;
            this.savedFields = ParseBucket.this.savedFields;
            this.count = ParseBucket.this.savedFieldCount;
            this.owner = ParseBucket.this;
        }
    }
}
