/*
 * Turns each call of an interface method into a RequestCall, built from the stored call factory,
 * adapter factory and response converter plus the call's instance and arguments, and then lets a
 * subclass adapt it into the value the caller gets back. CallAdapted returns whatever its
 * CallAdapter produces. SuspendBody and SuspendResponse instead take the last argument as the
 * coroutine Continuation and finish it through CallAwaiter or a cancellable continuation. Each
 * invoke builds a fresh RequestCall.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

/** Adapts an invocation of an interface method into an HTTP call. */
internal abstract class HttpServiceMethod<ResponseT : Any, ReturnT: Any>(
        private val callFactory: CallFactory,
        private val callAdapterFactory: HttpCall.Factory,
        private val responseConverter: Converter<ResponseBody, ResponseT>) : ServiceMethod<ReturnT>() {

    @Suppress("UNCHECKED_CAST")
    final override fun invoke(args: Array<Any?>, instance: Any?): ReturnT {
        // Every invocation gets its own RequestCall, so no request state is carried from one call
        // to the next.
        val call = RequestCall(callFactory, instance, args, callAdapterFactory, responseConverter)
        // The cast is unchecked because adapt returns Any?; in the suspend variants the value can
        // be COROUTINE_SUSPENDED rather than a finished result.
        return adapt(call, args) as ReturnT
    }

    abstract fun adapt(call: RequestCall<ResponseT>, args: Array<Any?>): Any?

    class CallAdapted<ResponseT : Any, ReturnT: Any>(
            callFactory: CallFactory,
            callAdapterFactory: HttpCall.Factory,
            responseConverter: Converter<ResponseBody, ResponseT>,
            private val callAdapter: CallAdapter<ResponseT, ReturnT>) : HttpServiceMethod<ResponseT, ReturnT>(callFactory, callAdapterFactory, responseConverter) {

        override fun adapt(call: RequestCall<ResponseT>, args: Array<Any?>): Any? {
            return callAdapter.adapt(call)
        }
    }

    class SuspendBody<ResponseT : Any>(
            callFactory: CallFactory,
            callAdapterFactory: HttpCall.Factory,
            responseConverter: Converter<ResponseBody, ResponseT>,
            private val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>,
            private val isUnit: Boolean) : HttpServiceMethod<ResponseT, Any>(
            callFactory,
            callAdapterFactory,
            responseConverter
    ) {
        private val isNullable: Boolean = false

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: RequestCall<ResponseT>, args: Array<Any?>): Any? {
            val adapted = callAdapter.adapt(call)
            // A suspend method receives its Continuation as the final argument, so args must hold
            // at least one element; an empty array fails with an index error here.
            val continuation = args[args.size - 1] as Continuation<Any>
            return try {
                when {
                    // Unit-returning methods always go through the nullable await path.
                    isUnit -> CallAwaiter.awaitNullable(adapted as Call<Unit?>, continuation)
                    isNullable -> CallAwaiter.awaitNullable(adapted, continuation)
                    else -> CallAwaiter.await(adapted, continuation)
                }
            } catch (e: VirtualMachineError) {
                // VirtualMachineError, ThreadDeath and LinkageError are rethrown to the caller
                // rather than handed to the continuation.
                throw e
            } catch (e: ThreadDeath) {
                throw e
            } catch (e: LinkageError) {
                throw e
            } catch (e: Throwable) {
                // Any other throwable is delivered to the continuation instead, and
                // COROUTINE_SUSPENDED tells the caller that the outcome comes through the
                // continuation.
                CallAwaiter.completeWithError(e, continuation)
                COROUTINE_SUSPENDED
            }
        }
    }

    class SuspendResponse<ResponseT : Any>(
            callFactory: CallFactory,
            callAdapterFactory: HttpCall.Factory,
            responseConverter: Converter<ResponseBody, ResponseT>,
            private val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : HttpServiceMethod<ResponseT, Any>(callFactory, callAdapterFactory, responseConverter) {

        override fun adapt(call: RequestCall<ResponseT>, args: Array<Any?>): Any? {
            val adapted = callAdapter.adapt(call)
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any>

            return try {
                // The continuation is intercepted so that resumption runs through the coroutine's
                // dispatcher.
                val cancellable = CancellableContinuationImpl<Any>(1, continuation.intercepted())
                cancellable.initCancellability()
                // If the coroutine is cancelled, the underlying call is cancelled with it.
                cancellable.invokeOnCancellation { adapted.cancel() }
                adapted.enqueue(ResponseCallback(cancellable))
                // Returns the value if the callback has already resumed; otherwise it returns
                // COROUTINE_SUSPENDED.
                cancellable.getResult()
            } catch (e: Exception) {
                // Only Exception is caught here, so Errors thrown in this block reach the caller
                // directly.
                CallAwaiter.completeWithError(e, continuation)
                COROUTINE_SUSPENDED
            }
        }
    }
}
