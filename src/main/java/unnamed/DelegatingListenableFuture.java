/*
 * Wraps a ListenableFuture and forwards every Future method, addListener and toString to it
 * unchanged, so callers only see the delegate's state through this type. The wrapper keeps no
 * state of its own beyond the delegate, which is checked when it is stored.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Forwards every call to the wrapped future. */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class DelegatingListenableFuture<V> extends BaseListenableFuture<V> {
  private final ListenableFuture<V> delegate;

  public DelegatingListenableFuture(ListenableFuture<V> delegate) {
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  /**
   * Cancelling through the wrapper cancels the delegate itself, so other holders of the delegate
   * see the cancellation too.
   */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return delegate.cancel(mayInterruptIfRunning);
  }

  @Override
  @ParametricNullness
  public V get() throws InterruptedException, ExecutionException {
    return delegate.get();
  }

  @Override
  public boolean isCancelled() {
    return delegate.isCancelled();
  }

  @Override
  public boolean isDone() {
    return delegate.isDone();
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Listeners are registered on the delegate, so they run when the delegate completes, on the
   * executor given here.
   */
  @Override
  public void addListener(Runnable listener, Executor executor) {
    delegate.addListener(listener, executor);
  }

  @Override
  @ParametricNullness
  public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.get(timeout, unit);
  }
}
