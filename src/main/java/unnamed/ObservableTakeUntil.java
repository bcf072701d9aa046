/*
 * Delays subscribing to the source until the other, single-value source succeeds. subscribeActual
 * subscribes a TakeUntilObserver to other. On success, the observer disposes its link to other and
 * subscribes a ForwardingObserver to source, handing over the downstream. An error from other goes
 * to the downstream instead. The done flag means source is subscribed at most once, and any error
 * after that goes to RxPlugins.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTakeUntil<T, U> extends Observable2<T> {
   public final Observable2 source;
   public final Source<U> other;

   public ObservableTakeUntil(Observable2 source, ObservableSource other) {
      this.source = source;
      this.other = (Source<U>)other;
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      ObservableTakeUntil.TakeUntilObserver parent = new ObservableTakeUntil.TakeUntilObserver<>(this.source, observer);
      this.other.subscribe(parent);
   }

   /**
    * The AtomicReference holds the disposable received from other, which both dispose and
    * onSuccess release.
    */
   public static final class TakeUntilObserver<T, U> extends AtomicReference<Disposable> implements SingleObserver<U>, Disposable {
      private static final long serialVersionUID = -8565274649390031272L;
      public final Observer<? super T> downstream;
      public final Observable2 upstreamRef;
      public boolean done;

      public TakeUntilObserver(Observable2 upstreamRef, Observer downstream) {
         this.downstream = downstream;
         this.upstreamRef = upstreamRef;
      }

      @Override
      public final void onError(Throwable error) {
         if (this.done) {
            RxPlugins.onError(error);
         } else {
            this.done = true;
            this.downstream.onError(error);
         }
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // setOnce accepts only the first disposable. The downstream then gets this observer as
         // its handle, so disposing it cancels the wait on other.
         if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public final void dispose() {
         DisposableHelper.dispose(this);
      }

      /**
       * The success value is ignored. Only the fact that other succeeded matters.
       */
      @Override
      public final void onSuccess(U value) {
         ((Disposable)this.get()).dispose();
         this.subscribeNext();
      }

      @Override
      public final void subscribeNext() {
         // The done flag, set here or by onError, keeps a repeated call from subscribing source a
         // second time.
         if (!this.done) {
            this.done = true;
            ForwardingObserver observer = new ForwardingObserver<>(this, this.downstream);
            this.upstreamRef.subscribe(observer);
         }
      }
   }
}
