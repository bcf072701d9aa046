/*
 * Builds a setFilterTouchesWhenObscured from a Receiver by reading a string field, an int field
 * and an optional field that is wrapped in OptionalValue when present. Each field name comes from
 * decodeChars, which passes every input char through a reflectively loaded method to get a long,
 * XORs that long with a fixed value derived from mask, and narrows the results to chars. The
 * reflective methods are found once and kept in ReflectionLoader.methodCache, with their names
 * built by decodeBytes. The static initializer sets keyBytes, the counters and mask before any of
 * this runs, and the counters are shared by all calls.
 */
package app.tango.protection;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.functional.OptionalValue;
import com.welrorel.protection.model.setFilterTouchesWhenObscured;
import com.welrorel.protection.model.setTextAlignment;

import java.lang.reflect.Method;
import java.util.Map;

public final class ReceiverParser {
    /**
     * Set to a fresh array by initKeyBytes; decodeBytes reads it only after the first output byte.
     */
    private static byte[] keyBytes = null;
    private static int keySeed = 0;
    /**
     * Counters rewritten on every decodeChars call; the parity of evenCounter + 67 chooses the
     * path taken for each output char.
     */
    private static int evenCounter;
    private static int oddCounter;
    private static int branchState;
    private static int branchSeed;
    /**
     * Assigned only in the static initializer, so mask ^ 0x392357EBAA743DEFL in decodeChars is the
     * same value on every call.
     */
    private static long mask;

    static {
        ReceiverParser.initKeyBytes();
        evenCounter = 0;
        oddCounter = 1;
        branchState = 0;
        branchSeed = 1;
        mask = -3328125953589132201L;
    }

    /**
     * Works in two passes: the first stores one long per input char in values, and the second
     * narrows each long to a char. key is placed in state before any reflective call, so the
     * invoked methods can read it.
     */
    private static void decodeChars(String string, int key, Object[] objectArray) {
        try {
            char[] chars = null;
            // A null string leaves chars null, so chars.length throws NullPointerException, which
            // the outer catch rethrows.
            if (string != null) {
                oddCounter = (evenCounter + 19) % 128;
                chars = string.toCharArray();
            }
            // state goes to every reflective call; no line here increments state.position, so each
            // loop ends only when it reaches chars.length.
            LongDecodeState state = new LongDecodeState();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.position = 0;
            evenCounter = (oddCounter + 123) % 128;
            Throwable error;
            while (true) {
                int position = state.position;
                // Once every char has a value, the second pass restarts from position 0 and builds
                // the output.
                if (position >= chars.length) {
                    char[] out = new char[length];
                    state.position = 0;
                    while (true) {
                        int outPosition = state.position;
                        if (outPosition >= chars.length) {
                            objectArray[0] = new String(out);
                            return;
                        }
                        // The parity of evenCounter + 67 selects between two paths for the current
                        // slot.
                        int step = evenCounter + 67;
                        oddCounter = step % 128;
                        if (step % 2 == 0) {
                            out[outPosition] = (char) (int) values[outPosition];
                            try {
                                Object[] args = {state, state};
                                Map methodCache = ReflectionLoader.methodCache;
                                Object method = methodCache.get(75599653);
                                if (method == null) {
                                    int classIndex = (ViewConfiguration.getTouchSlop() >> 8) + 19;
                                    int memberIndex = MotionEvent.axisFromString("") + 1893;
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class loaded = (Class) ReflectionLoader.loadClass(classIndex, memberIndex,
                                            (char) ((packedPosition < 0L ? -1
                                            : packedPosition == 0L ? 0 : 1) + 9507));
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, one, (byte) (one - 1), name);
                                    method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                    methodCache.put(75599653, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break;
                            }
                            throw null;
                        }
                        // The (char) (int) cast keeps only the low 16 bits of each stored long.
                        out[outPosition] = (char) (int) values[outPosition];
                        try {
                            Object[] args = {state, state};
                            Map methodCache = ReflectionLoader.methodCache;
                            Object method = methodCache.get(75599653);
                            if (method == null) {
                                // On a cache miss, the loadClass arguments come from platform
                                // calls on fixed input, and the found Method is stored under
                                // 75599653, the key all three call sites share.
                                Class loaded = (Class) ReflectionLoader.loadClass(19
                                        - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1892,
                                        (char) (9506 - (ViewConfiguration.getTouchSlop() >> 8)));
                                byte zero = (byte) 0;
                                byte one = (byte) (zero + 1);
                                Object[] name = new Object[1];
                                decodeBytes(zero, one, (byte) (one - 1), name);
                                method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                methodCache.put(75599653, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                evenCounter = (oddCounter + 73) % 128;
                char current = chars[position];
                Map methodCache;
                long value;
                try {
                    // Argument order must match getMethod(int, Object, Object): the char code
                    // first, then state twice.
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    methodCache = ReflectionLoader.methodCache;
                    Object method = methodCache.get(-1239280812);
                    if (method == null) {
                        // The class comes from ReflectionLoader.loadClass and the name from
                        // decodeBytes with all-zero arguments, matched here against a method
                        // taking an int and two Objects.
                        Class loaded = (Class) ReflectionLoader.loadClass(35 - View.resolveSizeAndState(0, 0, 0),
                                1483 - TextUtils.getTrimmedLength(""),
                                (char) (32352 - (android.os.Process.getThreadPriority(0) + 20 >> 6)));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeBytes(zero, zero, zero, name);
                        method = loaded.getMethod((String) name[0], int.class, Object.class, Object.class);
                        methodCache.put(-1239280812, method);
                    }
                    // The Long result is unboxed; a null result would throw NullPointerException
                    // and leave through the catch.
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                // Each value is XORed with the fixed mask ^ 0x392357EBAA743DEFL before it is
                // stored.
                values[position] = value ^ (mask ^ 0x392357EBAA743DEFL);
                try {
                    Object[] args = {state, state};
                    // Reuses methodCache from the try above, which already refers to
                    // ReflectionLoader.methodCache.
                    Object method = methodCache.get(75599653);
                    if (method == null) {
                        Class loaded = (Class) ReflectionLoader.loadClass(TextUtils.indexOf("", '0') + 20,
                                1891 - TextUtils.indexOf("", '0'),
                                (char) (9506 - ExpandableListView.getPackedPositionType(0L)));
                        byte zero = (byte) 0;
                        byte one = (byte) (zero + 1);
                        Object[] name = new Object[1];
                        decodeBytes(zero, one, (byte) (one - 1), name);
                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(75599653, method);
                    }
                    ((Method) method).invoke(null, args);
                    // On success control returns to the loop head, which rereads state.position;
                    // any failure falls through to the break with error set.
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Method.invoke wraps exceptions from the invoked method in InvocationTargetException,
            // so the cause is thrown when there is one, and rethrow passes checked ones on
            // undeclared.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes a method name of 1 - start * 2 bytes: the first is 114 - base * 2, and each later
     * byte is the previous one minus keyBytes[index], with index starting at 4 - offset * 2. Every
     * call here passes start 0, so the name is one byte and keyBytes is never indexed.
     */
    private static void decodeBytes(int start, int base, short offset, Object[] objectArray) {
        int length = 1 - start * 2;
        int running = 114 - base * 2;
        byte[] source = keyBytes;
        int index = 4 - offset * 2;
        byte[] out = new byte[length];
        fill: {
            int delta;
            int position;
            if (source == null) {
                // With keyBytes null, the first byte is instead the starting index minus length.
                delta = length;
                running = index;
                position = 0;
            } else {
                int current = 0;
                position = current + 1;
                out[current] = (byte) running;
                if (position == length) {
                    break fill;
                }
                delta = source[index];
            }
            while (true) {
                index++;
                running += -delta;
                int current = position;
                position = current + 1;
                out[current] = (byte) running;
                if (position == length) {
                    break;
                }
                delta = source[index];
            }
        }
        // String(bytes, 0) maps each byte to a char from 0 to 255.
        objectArray[0] = new String(out, 0);
    }

    /**
     * Runs first in the static initializer, before any decodeBytes call.
     */
    public static void initKeyBytes() {
        ReceiverParser.keyBytes = new byte[]{};
        ReceiverParser.keySeed = 151;
    }

    /**
     * Reads the fields in a fixed order: the optional one only when has reports its name present,
     * then the string, then the int. Each decoded name is interned before the lookup, and
     * ReceiverException is declared for the caller.
     */
    public static setFilterTouchesWhenObscured create(Receiver receiver) throws ReceiverException {
        branchSeed = (branchState + 83) % 128;
        int n = (ViewConfiguration.getPressedStateDuration() >> 16) + 1291;
        Object[] objectArray = new Object[1];
        ReceiverParser.decodeChars("", n, objectArray);
        OptionalValue animation;
        // When the name is absent, animation is OptionalValue.empty() and that field is never
        // read.
        if (receiver.has(((String) objectArray[0]).intern())) {
            float length = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0.0, so the sign term is 0 and keyIndex is 1291; this matches
            // the index in the has check whenever the pressed-state term above is 0.
            int keyIndex = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1291;
            Object[] keyArray = new Object[1];
            ReceiverParser.decodeChars("", keyIndex, keyArray);
            String value = receiver.getString(((String) keyArray[0]).intern());
            animation = OptionalValue.of(new setTextAlignment(value));
            branchSeed = (branchState + 107) % 128;
        } else {
            animation = OptionalValue.empty();
        }
        int stringIndex = 9371 - Drawable.resolveOpacity(0, 0);
        Object[] stringKey = new Object[1];
        ReceiverParser.decodeChars("", stringIndex, stringKey);
        String string = receiver.getString(((String) stringKey[0]).intern());
        // The index is 41333 minus getMaximumFlingVelocity() >> 16.
        int intIndex = 41333 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] intKey = new Object[1];
        ReceiverParser.decodeChars("", intIndex, intKey);
        int number = receiver.getInt(((String) intKey[0]).intern());
        // The result takes the string, the int and the optional value in that order.
        return new setFilterTouchesWhenObscured(string, number, animation);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
