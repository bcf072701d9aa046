/*
 * Resolves the public charset once, in the static initializer: it fills keyBytes and the code
 * table, resets the counters, decodes a name through decodeChars and passes that name to
 * Charset.forName. decodeChars first maps every table entry through a reflectively loaded method.
 * It then gets a key by applying a second method to seed, and rebuilds the text by reading the
 * input codes back to front, looking each one up in the mapped table and applying the key.
 * Reflective methods are looked up once and kept in ReflectionLoader.methodCache, and decodeBytes
 * builds their names from keyBytes. The even and odd counters are static and every decodeChars
 * call rewrites them, so all calls share them.
 */
package app.tango.protection;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetHolder {
    /**
     * Null until initKeyBytes runs; decodeBytes reads it only after the first output byte and
     * takes a separate path while it is still null.
     */
    private static byte[] keyBytes = null;
    private static int keySeed = 0;
    /**
     * Together with useBytes, chooses which input decodeChars reads: useBytes wins, then useChars,
     * and otherwise the int codes.
     */
    private static boolean useChars;
    /**
     * Argument passed to the reflective key method in decodeChars; the int it returns is applied
     * to every looked-up table char.
     */
    private static int seed;
    private static boolean useBytes;
    /**
     * Lookup table indexed by input code; decodeChars maps a copy of it and never writes the
     * mapped entries back here.
     */
    private static char[] table;
    /**
     * Step counters rewritten inside decodeChars; only the parity of oddCounter + 95 affects the
     * output, by choosing the path in the char branch.
     */
    private static int evenCounter;
    private static int oddCounter;
    /**
     * branchState and branchSeed drive the parity check at the end of the static initializer.
     */
    private static int branchState;
    private static int branchSeed;
    /**
     * Assigned once in the static initializer; if Charset.forName rejects the decoded name, the
     * class fails to initialize with ExceptionInInitializerError.
     */
    public static final Charset charset;

    static {
        // Key bytes and table must be in place before decodeChars runs, since it reads table, seed
        // and both flags, and its method-name lookups read keyBytes.
        CharsetHolder.initKeyBytes();
        evenCounter = 0;
        oddCounter = 1;
        branchState = 0;
        branchSeed = 1;
        CharsetHolder.initTable();
        // getAbsoluteGravity(0, 0) yields 0 here, so the offset passed to decodeChars is 127.
        int n = Gravity.getAbsoluteGravity(0, 0) + 127;
        Object[] objectArray = new Object[1];
        // With chars null and useBytes set by initTable, decodeChars takes the byte branch and
        // stores its result in objectArray[0].
        CharsetHolder.decodeChars(null, n, null, "", objectArray);
        charset = Charset.forName(((String) objectArray[0]).intern());
        // With branchSeed at 1, step is 18, so branchState becomes 18 and the throw below is
        // skipped because 18 is even.
        int step = branchSeed + 17;
        branchState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    // Decodes from int, char or byte codes, depending on the flags set in initTable().
    private static void decodeChars(int[] codes, int offset, String chars, String bytes, Object[] objectArray) {
        try {
            byte[] byteCodes = null;
            // ISO-8859-1 yields exactly one byte per char, so byteCodes has the same length as the
            // bytes string.
            if (bytes != null) {
                byteCodes = bytes.getBytes("ISO-8859-1");
                oddCounter = (evenCounter + 49) % 128;
            }
            char[] charCodes = null;
            if (chars != null) {
                evenCounter = (oddCounter + 57) % 128;
                charCodes = chars.toCharArray();
                evenCounter = (oddCounter + 43) % 128;
            }
            // state carries position and length between these loops and the reflectively invoked
            // methods, which receive it as both arguments.
            CharDecodeState state = new CharDecodeState();
            char[] table = CharsetHolder.table;
            Throwable error;
            decode: {
                // A null table skips the mapping step and is used as it stands.
                if (table != null) {
                    int length = table.length;
                    // Entries are mapped into a new array, so the static table keeps its unmapped
                    // values across calls.
                    char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        char value = table[index];
                        char mappedValue;
                        try {
                            Object[] args = {(int) value};
                            Map methodCache = ReflectionLoader.methodCache;
                            // On a cache miss, ReflectionLoader.loadClass gets three arguments
                            // computed from platform calls on zero input, decodeBytes builds the
                            // method name, and the found Method is stored under the same key so
                            // later calls skip the lookup.
                            Object method = methodCache.get(676537358);
                            if (method == null) {
                                // MeasureSpec.getMode(0) is 0, so classIndex is 39; converting 0
                                // quarter-seconds gives 0.0, so the sign term is 0 and the second
                                // argument is 2317.
                                int classIndex = 39 - View.MeasureSpec.getMode(0);
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class loaded = (Class) ReflectionLoader.loadClass(classIndex,
                                        2317 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                        (char) (TextUtils.indexOf("", '0', 0) + 1));
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeBytes(zero, zero, (byte) (zero + 3), name);
                                method = loaded.getMethod((String) name[0], int.class);
                                methodCache.put(676537358, method);
                            }
                            // The returned Character is unboxed into the mapped entry; any failure
                            // stops the mapping and leaves through the error path at the end.
                            mappedValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        mapped[index] = mappedValue;
                    }
                    table = mapped;
                }
                // The key comes from a second cached method applied to seed; in the int and byte
                // branches it is subtracted from every looked-up char.
                int rawSeed = CharsetHolder.seed;
                int key;
                try {
                    Object[] args = {rawSeed};
                    Map methodCache = ReflectionLoader.methodCache;
                    Object method = methodCache.get(-814992575);
                    if (method == null) {
                        Class loaded = (Class) ReflectionLoader.loadClass((ViewConfiguration.getScrollBarSize() >> 8)
                                + 17, Color.blue(0) + 1584, (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeBytes(zero, zero, zero, name);
                        method = loaded.getMethod((String) name[0], int.class);
                        methodCache.put(-814992575, method);
                    }
                    key = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break decode;
                }
                // Branch order: useBytes selects the byte codes, otherwise useChars selects the
                // char codes, otherwise the int codes are read.
                if (!useBytes) {
                    if (!useChars) {
                        // The output has as many chars as there are input codes, so an empty input
                        // yields an empty string without reading table.
                        char[] out = new char[state.length = codes.length];
                        state.position = 0;
                        evenCounter = (oddCounter + 85) % 128;
                        while (true) {
                            int position = state.position;
                            int last = state.length;
                            if (position >= last) {
                                break;
                            }
                            last--;
                            // Reads codes back to front: with three codes, position 0 uses
                            // codes[2] and position 2 uses codes[0]; offset is subtracted from
                            // each code before the table lookup.
                            out[position] = (char) (table[codes[last - position] - offset] - key);
                            position++;
                            state.position = position;
                        }
                        objectArray[0] = new String(out);
                        return;
                    }
                    // In this branch and the byte branch no line here advances state.position; the
                    // loop ends only when it reaches state.length, and state is handed to the
                    // invoked method on every step.
                    char[] out = new char[state.length = charCodes.length];
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        int last = state.length;
                        if (position >= last) {
                            objectArray[0] = new String(out);
                            return;
                        }
                        // The parity of oddCounter + 95 selects between two ways of filling the
                        // current slot.
                        int step = oddCounter + 95;
                        evenCounter = step % 128;
                        if (step % 2 != 0) {
                            out[position] = (char) (table[charCodes[last >> position] / offset] + key);
                            try {
                                Object[] args = {state, state};
                                Map methodCache = ReflectionLoader.methodCache;
                                Object method = methodCache.get(-1873596904);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class loaded = (Class) ReflectionLoader.loadClass(35
                                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            590 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                            (char) (17605 - KeyEvent.normalizeMetaState(0)));
                                    byte zero = (byte) 0;
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, zero, (byte) (zero + 2), name);
                                    method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                    methodCache.put(-1873596904, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        } else {
                            // Same reverse read as the int branch: the slot at position gets
                            // table[charCodes[length - 1 - position] - offset] minus key.
                            last--;
                            out[position] = (char) (table[charCodes[last - position] - offset] - key);
                            try {
                                Object[] args = {state, state};
                                Map methodCache = ReflectionLoader.methodCache;
                                Object method = methodCache.get(-1873596904);
                                if (method == null) {
                                    Class loaded = (Class) ReflectionLoader.loadClass(34 - TextUtils.getTrimmedLength(""),
                                            590 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                            (char) (KeyEvent.normalizeMetaState(0) + 17605));
                                    byte zero = (byte) 0;
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, zero, (byte) (zero + 2), name);
                                    method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                    methodCache.put(-1873596904, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                        }
                    }
                } else {
                    // byteCodes holds signed bytes, so offset is added to each one before it
                    // indexes table.
                    char[] out = new char[state.length = byteCodes.length];
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        int last = state.length;
                        if (position >= last) {
                            objectArray[0] = new String(out);
                            return;
                        }
                        last--;
                        // Reverse read again: position 0 takes the last byte and the final
                        // position takes the first.
                        out[position] = (char) (table[byteCodes[last - position] + offset] - key);
                        try {
                            Object[] args = {state, state};
                            Map methodCache = ReflectionLoader.methodCache;
                            Object method = methodCache.get(-1873596904);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class loaded = (Class) ReflectionLoader.loadClass(34
                                        - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        591 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) (17605 - Gravity.getAbsoluteGravity(0, 0)));
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeBytes(zero, zero, (byte) (zero + 2), name);
                                method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                methodCache.put(-1873596904, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                    }
                }
            }
            // Reached only after a break out of decode; Method.invoke wraps exceptions from the
            // invoked method in InvocationTargetException, so the cause is thrown when there is
            // one.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Writes a method name into objectArray[0]. The array holds count * 3 + 1 bytes: the first is
     * 111 - base, and each later byte is the previous one minus the next keyBytes entry, starting
     * at index start * 4 + 4. With count 0, as in every call here, the name is a single byte and
     * keyBytes is never indexed.
     */
    private static void decodeBytes(int start, byte count, byte base, Object[] objectArray) {
        int value = 111 - base;
        byte[] source = keyBytes;
        int running = start * 4 + 4;
        int last = count * 3;
        byte[] out = new byte[last + 1];
        fill: {
            int delta;
            int position;
            int next;
            if (source == null) {
                // With keyBytes null, the first byte becomes (start * 4 + 4) - (111 - base)
                // instead.
                delta = value;
                position = 0;
                next = running;
            } else {
                int current = 0;
                out[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break fill;
                }
                delta = source[running];
                next = running;
                running = value;
            }
            while (true) {
                next++;
                int current = position;
                running += -delta;
                out[current] = (byte) running;
                position = current + 1;
                if (current == last) {
                    break;
                }
                delta = source[next];
            }
        }
        // String(bytes, 0) maps each byte to a char from 0 to 255, so the name never depends on
        // the platform charset.
        objectArray[0] = new String(out, 0);
    }

    /**
     * Runs first in the static initializer; sets the byte source that decodeBytes reads after the
     * first byte.
     */
    public static void initKeyBytes() {
        CharsetHolder.keyBytes = new byte[]{};
        CharsetHolder.keySeed = 46;
    }

    /**
     * Setting useBytes makes decodeChars always take the byte branch, so callers must pass a
     * non-null bytes string.
     */
    public static void initTable() {
        CharsetHolder.table = new char[]{};
        CharsetHolder.seed = -290638854;
        CharsetHolder.useBytes = true;
        CharsetHolder.useChars = true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
