/*
 * A one-slot handoff between threads: accept stores a value and wakes one waiter, and await blocks
 * until the slot is filled, then returns the value. Both methods synchronize on the instance,
 * which holds the monitor that wait and notify require.
 */
package app.tango.protection;

public final class SyncHolder<T> implements com.welrorel.protection.functional.Receiver<T>,
		com.welrorel.protection.functional.BlockingSource<T> {
	private static int counterA = 1;
	private static int counterB;
	/**
	 * Starts empty and is never cleared, so once any value is stored, later await calls return the
	 * latest value without waiting.
	 */
	private com.welrorel.protection.functional.OptionalValue<T> value = com.welrorel.protection.functional.OptionalValue.empty();
	
	@Override
	public final synchronized void accept(T t) {
		counterB = (counterA + 121) % 128;
		if (counterB % 2 != 0) {
			this.value = com.welrorel.protection.functional.OptionalValue.of(t);
			notify();
			throw null;
		}
		this.value = com.welrorel.protection.functional.OptionalValue.of(t);
		notify();
	}
	
	@Override
	public final synchronized T await() {
		// Rechecking after every wake covers spurious wakeups and interrupts, which are swallowed
		// and followed by waiting again.
		retry:
		while (value.isEmpty())
		{
			try {
				counterA = (counterB + 0x5b) % 128;
				if (counterA % 2 != 0) {
					wait();
				} else {
					wait();
					throw null;
				}
				counterA = (-2 - ~ counterB + 80) % 128;
			} catch (InterruptedException e) {
				continue retry;
			}
		}
		T t = value.get();
		counterA = (counterB + 11) % 128;
		if (counterA % 2 == 0) {
			// Always throws ArithmeticException
			int quotient = 96 / 0;
		}
		return t;
	}
}
