/*
 * Adapts one Transform to both ThrowingConsumer and ThrowingFunction, with the int type choosing a
 * branch. In accept, every type, listed or default, does the same thing: Intrinsics.f receives the
 * transform and the name $tmp0, then the transform is invoked on arg and its result is dropped. In
 * apply, types 0 to 2 and 14 to 16 run the transform through LambdaChecks.invokeChecked and cast
 * the result. Every other type goes to RentalApiClient.invokeServiceRequest.
 */
package unnamed;

import java.util.List;

public final class ConsumerFunctionAdapter implements ThrowingFunction, ThrowingConsumer {
    /**
     * Fixed at construction, so an instance always takes the same branch.
     */
    public final int type;
    public final Transform function;

    public ConsumerFunctionAdapter(int type, Transform function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final void accept(Object arg) {
        int type = this.type;
        Transform transform = this.function;
        // The cases only group type values; they do not change the outcome of accept.
        switch (type) {
            case 3:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 4:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 5:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 6:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 7:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 8:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 9:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 10:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 11:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 12:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 13:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 17:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 18:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 19:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            case 20:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
            default:
                Intrinsics.f(transform, "$tmp0");
                transform.invoke(arg);
                return;
        }
    }

    @Override
    public final Object apply(Object arg) {
        int type = this.type;
        Transform transform = this.function;
        switch (type) {
            // Types 0, 1 and 2 cast the result to List, so a result that is not a List throws
            // ClassCastException.
            case 0:
                // invokeChecked receives the transform with its name $tmp0 and arg with its name
                // p0, and arg is passed once more as the value.
                return (List) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            case 1:
                return (List) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            case 2:
                return (List) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            // Types 14, 15 and 16 cast to SealedHolder in the same way.
            case 14:
                return (SealedHolder) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            case 15:
                return (SealedHolder) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            case 16:
                return (SealedHolder) LambdaChecks.invokeChecked(transform, "$tmp0", arg, "p0", arg);
            // For example, type 3, which accept handles like all others, falls here in apply and
            // is passed with arg to RentalApiClient.invokeServiceRequest.
            default:
                return RentalApiClient.invokeServiceRequest(transform, arg);
        }
    }
}
