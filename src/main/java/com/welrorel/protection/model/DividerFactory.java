/*
 * Turns a ProtectionException into a ResultHolder. create packs the exception into an argument
 * array and passes it to dispatch. dispatch builds a failed Result and stores it together with the
 * exception's details and timestamp.
 */
package com.welrorel.protection.model;

public final class DividerFactory {

    private static int secondaryState;
    private static int primaryState = 1;

    public static <T, E extends ProtectionException> ResultHolder<com.welrorel.protection.functional.Result<T, E>> create(E e) {
        return (ResultHolder) dispatch(new Object[]{e}, -1238148544, 1238148544, (int) System.currentTimeMillis());
    }

    // Wraps the exception as a failed result together with its details and time.
    public static Object dispatch(Object[] args, int index, int state, int seed) {
        ProtectionException e = (ProtectionException) args[0];
        ResultHolder holder = new ResultHolder<>(com.welrorel.protection.functional.Result.failure(e),
                e.details, e.timestamp.orElse(Long.valueOf(0L)).longValue());
        // Only the static counter changes after this point; the returned holder does not depend on
        // it.
        int current = primaryState;
        int v3 = current & 1;
        int v4 = (current ^ 1 | v3) << 1;
        int v5 = -((current | 1) & ~v3);
        secondaryState = ((v4 ^ v5) + ((v5 & v4) << 1)) % 128;
        return holder;
    }

}
