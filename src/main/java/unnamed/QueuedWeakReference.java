/*
 * Weak reference registered with the given CleanupQueue's reference queue; each construction also
 * calls cleanUp on that queue.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.lang.ref.WeakReference;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class QueuedWeakReference<T> extends WeakReference<T> implements Cleanable {
  public QueuedWeakReference(@CheckForNull T referent, CleanupQueue queue) {
    super(referent, queue.referenceQueue);
    queue.cleanUp();
  }
}
