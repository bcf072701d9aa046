/*
 * Turns encoded input into strings and feeds decoded strings into a chain of Dispatcher calls.
 * decode builds a character table by passing each charTable entry through a method found by
 * reflection. It gets a further integer key from a second such method, then fills a char array by
 * indexing that table, while a third method advances the shared DecodeState. Each reflected Method
 * is stored in MethodCache.cache under a fixed integer key, and unpackString supplies the method
 * names. createReceiver and attachInternal pass decoded, interned strings together with fields of
 * model objects into Dispatcher.dispatch, each stage seeded by the identityHashCode of the
 * previous result.
 */
package app.tango.protection;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class StringDecoder {

// === Encoded static fields ===

private static byte[] encodedBytes = null;

private static int xorKey = 0;

static {
   // Runs once when the class is initialized, before any static method here can run, so
   // unpackString sees the array that init assigns.
   init();
}

// === Runtime state fields ===

private static int cursorA = 0;

private static int cursorB = 1;

private static int stateA  = 0;

private static int stateB  = 1;

/**
 * Starts empty, so the mapped table that decode builds from it also has zero entries.
 */
private static char[] charTable = new char[] {};

/**
 * Passed to the second reflected method, whose integer result becomes extraKey and is subtracted
 * from every table character that decode selects.
 */
private static int keyInt = -290639198;

/**
 * While this is true, decode always takes the keyBytes branch, because that loop ends only by
 * returning or by breaking out of the decoding block.
 */
private static boolean flagA = true;

/**
 * Read only when flagA is false: false selects the indices branch, and true falls through to the
 * encryptedChars branch.
 */
private static boolean flagB = true;

public static void init() {
   encodedBytes = new byte[] {};
   xorKey = 182;
}

// Decodes an obfuscated string and stores it in outHolder[0].
private static void decode(int[] indices, int key, String stringValue, String secret, Object[] outHolder) {
	try {
		// The bytes of secret are the index source for the keyBytes branch.
		byte[] keyBytes = (byte[]) (secret != null ? secret.getBytes("") : secret);
		char[] encryptedChars = (char[]) (stringValue != null ? stringValue.toCharArray() : stringValue);
		DecodeState decodeState = new DecodeState();
		char[] table = charTable;
		Throwable error;
		// A failed reflective call breaks out of this block to the code after it, which rethrows
		// the failure.
		decoding: {
			// Map every entry of the character table through a reflectively loaded method
			if (table != null) {
				int length = table.length;
				char[] mapped = new char[length];
				for (int index = 0; index < length; index++) {
					char c = table[index];
					char charValue;
					try {
						Object[] args = {(int) c};
						Map cache = MethodCache.cache;
						// Looking up the cache first means loadClass and getMethod run only on the
						// first call, or whenever the cache lacks this key.
						Object method = cache.get(676537358);
						if (method == null) {
							// Color.rgb(0, 0, 0) is -16777216, so classKey is 39. With a
							// non-negative thread time the second argument is 2317, and because
							// indexOf on "" returns -1, the char is 0.
							int classKey = Color.rgb(0, 0, 0) + 16777255;
							long threadTime = SystemClock.currentThreadTimeMillis();
							Class klass = (Class) MethodCache.loadClass(classKey,
									2318 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
									(char) (-1 - TextUtils.indexOf("", '0', 0)));
							byte nameLength = (byte) 0;
							byte nameKey = nameLength;
							Object[] nameOut = new Object[1];
							unpackString(nameLength, nameKey, (byte) nameKey, nameOut);
							method = klass.getMethod((String) nameOut[0], int.class);
							cache.put(676537358, method);
						}
						charValue = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break decoding;
					}
					mapped[index] = charValue;
				}
				table = mapped;
			}

			int keyValue = keyInt;
			int extraKey;
			try {
				Object[] args = {keyValue};
				Map cache = MethodCache.cache;
				Object method = cache.get(-814992575);
				if (method == null) {
					// For slop values below 256 and 65536, the shifts yield 0, giving 17 and 1584.
					// lastIndexOf on "" returns -1, so the char is 0.
					Class klass = (Class) MethodCache.loadClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 17,
							(ViewConfiguration.getEdgeSlop() >> 16) + 1584,
							(char) (TextUtils.lastIndexOf("", '0', 0) + 1));
					byte nameLength = (byte) 0;
					byte nameKey = (byte) (nameLength + 3);
					Object[] nameOut = new Object[1];
					unpackString(nameLength, nameKey, (byte) (nameKey - 3), nameOut);
					method = klass.getMethod((String) nameOut[0], int.class);
					cache.put(-814992575, method);
				}
				// extraKey is the reflected method's result for keyInt, so it is fixed for the
				// whole decode call.
				extraKey = (Integer) ((Method) method).invoke(null, args);
			} catch (Throwable e) {
				error = e;
				break decoding;
			}

			if (flagA) {
				int counter = cursorA;
				cursorB = (counter + 39) % 128;
				// decodeState.length is shared with the stepping method invoked below, which is
				// why the length is stored there and not only in a local.
				char[] data = new char[decodeState.length = keyBytes.length];
				decodeState.index = 0;
				cursorB = (counter + 119) % 128;
				while (true) {
					int index = decodeState.index;
					int length = decodeState.length;
					if (index >= length) {
						outHolder[0] = new String(data);
						return;
					}
					cursorA = (cursorB + 89) % 128;
					length--;
					// Reads keyBytes from the end and adds key to pick a table entry. With length
					// 3, index 0 reads keyBytes[2] and index 2 reads keyBytes[0], so the output is
					// the reversed input.
					data[index] = (char) (table[keyBytes[length - index] + key] - extraKey);
					try {
						Object[] args = {decodeState, decodeState};
						Map cache = MethodCache.cache;
						// The loop never increments decodeState.index itself, so it ends only if
						// this reflected call, which receives the same state twice, advances the
						// index.
						Object method = cache.get(-1873596904);
						if (method == null) {
							Class klass = (Class) MethodCache.loadClass(34 - (ViewConfiguration.getScrollBarSize() >> 8),
									ExpandableListView.getPackedPositionType(0L) + 590,
									(char) (Color.argb(0, 0, 0, 0) + 17605));
							byte nameLength = (byte) 0;
							byte nameKey = (byte) (nameLength + 1);
							Object[] nameOut = new Object[1];
							unpackString(nameLength, nameKey, (byte) (nameKey - 1), nameOut);
							method = klass.getMethod((String) nameOut[0], Object.class, Object.class);
							cache.put(-1873596904, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break decoding;
					}
				}
			}
			if (!flagB) {
				int index = 0;
				// Unlike the other branches, this one advances a local index and does not call the
				// stepping method. It reads indices in reverse and subtracts key.
				char[] data = new char[decodeState.length = indices.length];
				while (true) {
					decodeState.index = index;
					index = decodeState.index;
					int length = decodeState.length;
					if (index >= length) {
						break;
					}
					length--;
					data[index] = (char) (table[indices[length - index] - key] - extraKey);
					index++;
				}
				String result = new String(data);
				cursorB = (cursorA + 97) % 128;
				outHolder[0] = result;
				return;
			}
			// Each character chooses between two forms by the parity of cursorB + 29, and both
			// forms rely on the stepping method to advance the index.
			char[] data = new char[decodeState.length = encryptedChars.length];
			decodeState.index = 0;
			while (true) {
				int index = decodeState.index;
				int length = decodeState.length;
				if (index >= length) {
					outHolder[0] = new String(data);
					return;
				}
				int counter = cursorB + 29;
				cursorA = counter % 128;
				if (counter % 2 != 0) {
					data[index] = (char) (table[encryptedChars[length + index] >>> key] << extraKey);
					try {
						Object[] args = {decodeState, decodeState};
						Map cache = MethodCache.cache;
						Object method = cache.get(-1873596904);
						if (method == null) {
							float maxVolume = AudioTrack.getMaxVolume();
							long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
							Class klass = (Class) MethodCache.loadClass(35
									- (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
									589 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
									(char) (MotionEvent.axisFromString("") + 17606));
							byte nameLength = (byte) 0;
							byte nameKey = (byte) (nameLength + 1);
							Object[] nameOut = new Object[1];
							unpackString(nameLength, nameKey, (byte) (nameKey - 1), nameOut);
							method = klass.getMethod((String) nameOut[0], Object.class, Object.class);
							cache.put(-1873596904, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
				} else {
					length--;
					// Same reversed read as the keyBytes branch, except that key is subtracted
					// from the input char before the table lookup.
					data[index] = (char) (table[encryptedChars[length - index] - key] - extraKey);
					try {
						Object[] args = {decodeState, decodeState};
						Map cache = MethodCache.cache;
						Object method = cache.get(-1873596904);
						if (method == null) {
							float minVolume = AudioTrack.getMinVolume();
							Class klass = (Class) MethodCache.loadClass(34
									- (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
									ExpandableListView.getPackedPositionGroup(0L) + 590,
									(char) (View.combineMeasuredStates(0, 0) + 17605));
							byte nameLength = (byte) 0;
							byte nameKey = (byte) (nameLength + 1);
							Object[] nameOut = new Object[1];
							unpackString(nameLength, nameKey, (byte) (nameKey - 1), nameOut);
							method = klass.getMethod((String) nameOut[0], Object.class, Object.class);
							cache.put(-1873596904, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
				}
			}
		}
		// Method.invoke wraps an exception thrown by the target in InvocationTargetException, so
		// the cause, when present, is the target's own exception.
		Throwable cause = error.getCause();
		if (cause != null) {
			throw cause;
		}
		throw error;
	} catch (Throwable undeclared) {
		// Lets any Throwable, including a checked one, leave decode without being declared.
		throw rethrow(undeclared);
	}
}

// Rebuilds a short string from the encoded byte table into out[0].
private static void unpackString(byte numBlocks, int initialKey, short start, Object[] out) {
	// With numBlocks 0, totalChars is 0, so the loop writes one byte computed from initialKey plus
	// 108 and exits before encodedBytes is indexed.
	int phase = 108;
	// dataIndex is incremented before each read, so the first byte read is at 4 - 4 * start. Each
	// later result byte subtracts that data byte from the running accumulator.
	int dataIndex = 3 - (start * 4);
	int totalChars = 3 * numBlocks;
	byte[] data = encodedBytes;
	byte[] result = new byte[1 + totalChars];
	int keyPtr = 0;
	int accumulator = initialKey + phase;
	if (data == null) {
		accumulator = -accumulator + totalChars;
		keyPtr = 0;
	}
	while (true) {
		result[keyPtr] = (byte) accumulator;
		dataIndex += 1;
		if (keyPtr == totalChars) break;
		accumulator = -data[dataIndex] + accumulator;
		keyPtr += 1;
	}
	// With a high byte of 0, this String constructor maps each byte to the char of its unsigned
	// value.
	out[0] = new String(result, 0);
}

/**
 * Chains four dispatches. The first takes no parameters and is seeded with the current time. The
 * next two receive the previous Dispatcher, a decoded interned string and a field of state. The
 * last wraps the third result into the returned Receiver.
 */
public static Receiver createReceiver(com.welrorel.protection.model.setFilterTouchesWhenObscured state) {
	Object[] receiverParams = new Object[1];
	Object[] secondParams = new Object[3];
	Object[] firstParams = new Object[3];
	Dispatcher base = (Dispatcher) (firstParams[0] = Dispatcher.dispatch(new Object[0],
			-2033285649, 2033285655, (int) System.currentTimeMillis()));
	// makeMeasureSpec(0, 0) is 0, so the key is 127.
	int firstKey = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
	Object[] messageOut = new Object[1];
	decode(null, firstKey, null, "", messageOut);
	// intern returns the canonical instance, so equal decoded strings share identity in the
	// dispatch parameters.
	firstParams[1] = ((String) messageOut[0]).intern();
	firstParams[2] = state.setOnFocusChangeListener;
	Dispatcher first = (Dispatcher) (secondParams[0] = Dispatcher.dispatch(firstParams,
			1702285018, -1702285013, System.identityHashCode(base)));
	int secondKey = TextUtils.indexOf("", "", 0, 0) + 127;
	Object[] secondOut = new Object[1];
	decode(null, secondKey, null, "", secondOut);
	secondParams[1] = ((String) secondOut[0]).intern();
	secondParams[2] = state.onPageCommitVisible;
	Dispatcher second = (Dispatcher) Dispatcher.dispatch(secondParams,
			-1400325989, 1400325991, System.identityHashCode(first));
	receiverParams[0] = second;
	// The Subscriber over the second-stage Dispatcher is handed to ifPresent on the
	// setNavigationOnClickListener field.
	state.setNavigationOnClickListener.ifPresent(new Subscriber(second));
	Receiver r = (Receiver) Dispatcher.dispatch(receiverParams, -696717563,
			696717572, System.identityHashCode(second));
	stateA = (stateB + 31) % 128;
	return r;
}

public static void attach(Dispatcher disposable, com.welrorel.protection.model.setTextAlignment state) {
	stateA = (stateB + 9) % 128;
	attachInternal(disposable, state);
	stateA = (stateB + 87) % 128;
}

/**
 * Dispatches the attached object, a decoded string and state.setNavigationOnClickListener with the
 * same two selector constants as the second stage of createReceiver.
 */
private static void attachInternal(Dispatcher disposable, com.welrorel.protection.model.setTextAlignment state) {
	int counter = stateB + 95;
	stateA = counter % 128;
	Object result;
	if (counter % 2 != 0) {
		int key = 43 / android.os.Process.getGidForName("");
		Object[] params = new Object[3];
		params[0] = disposable;
		Object[] messageOut = new Object[1];
		decode(null, key, null, "", messageOut);
		params[1] = ((String) messageOut[0]).intern();
		params[2] = state.setNavigationOnClickListener;
		result = Dispatcher.dispatch(params, 1702285018, -1702285013,
				System.identityHashCode(disposable));
	} else {
		// getGidForName returns -1 for an unknown name, giving a key of 127 here.
		int key = 126 - android.os.Process.getGidForName("");
		Object[] params = new Object[3];
		params[0] = disposable;
		Object[] messageOut = new Object[1];
		decode(null, key, null, "", messageOut);
		params[1] = ((String) messageOut[0]).intern();
		params[2] = state.setNavigationOnClickListener;
		result = Dispatcher.dispatch(params, 1702285018, -1702285013,
				System.identityHashCode(disposable));
	}
	Dispatcher attached = (Dispatcher) result;
	int check = stateB + 123;
	stateA = check % 128;
	if (check % 2 != 0) {
		throw null;
	}
}

private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
	throw (T) t;
}

}
