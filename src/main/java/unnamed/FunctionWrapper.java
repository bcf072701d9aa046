/*
 * Adapts one r42 function to both the bv0 consumer and the b52 mapping interfaces, with the kind
 * fixed at construction choosing a branch. As a consumer, accept goes through dispatch, and every
 * branch there, default included, calls function.invoke with the input and drops its result. As a
 * mapper, apply sends kinds 7, 8 and 9 through LambdaOutlines.checkAndInvoke with the labels $tmp0
 * and p0, and any other kind through FunctionInvoker.invoke, returning that call's result.
 */
package unnamed;

public final class FunctionWrapper implements bv0, b52 {

    public final r42 function;
    /**
     * Read by both accept and apply: kinds 7 to 9 reach the default branch in dispatch, while 0 to
     * 6 and 10 to 12 reach the default branch in apply.
     */
    public final int kind;

    public FunctionWrapper(int kind, r42 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object o) {
        dispatch(o);
    }

    private void dispatch(Object o) {
        switch (kind) {
            case 0:
                invokeCase0(o);
                break;
            case 1:
                invokeCase1(o);
                break;
            case 2:
                invokeCase2(o);
                break;
            case 3:
                invokeCase3(o);
                break;
            case 4:
                invokeCase4(o);
                break;
            case 5:
                invokeCase5(o);
                break;
            case 6:
                invokeCase6(o);
                break;
            case 10:
                invokeCase10(o);
                break;
            case 11:
                invokeCase11(o);
                break;
            case 12:
                invokeCase12(o);
                break;
            default:
                invokeDefault(o);
                break;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 7:
                // The same input is passed twice, once after each label, and checkAndInvoke's
                // result is returned unchanged.
                return LambdaOutlines.checkAndInvoke(function, "$tmp0", o, "p0", o);
            case 8:
                return LambdaOutlines.checkAndInvoke(function, "$tmp0", o, "p0", o);
            case 9:
                return LambdaOutlines.checkAndInvoke(function, "$tmp0", o, "p0", o);
            default:
                return FunctionInvoker.invoke(function, o);
        }
    }

    private void invokeCase0(Object o) {
        function.invoke(o);
    }

    private void invokeCase1(Object o) {
        function.invoke(o);
    }

    private void invokeCase2(Object o) {
        function.invoke(o);
    }

    private void invokeCase3(Object o) {
        function.invoke(o);
    }

    private void invokeCase4(Object o) {
        function.invoke(o);
    }

    private void invokeCase5(Object o) {
        function.invoke(o);
    }

    private void invokeCase6(Object o) {
        function.invoke(o);
    }

    private void invokeCase10(Object o) {
        function.invoke(o);
    }

    private void invokeCase11(Object o) {
        function.invoke(o);
    }

    private void invokeCase12(Object o) {
        function.invoke(o);
    }

    private void invokeDefault(Object o) {
        function.invoke(o);
    }
}
