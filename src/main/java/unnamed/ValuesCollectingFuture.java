/*
 * Gathers the results of a fixed collection of input futures into one value, storing each result
 * at its input's index. The constructor reserves one null slot per input, and collectOneValue
 * fills a slot with a Cell. 戓娯洊洊洊咠洊戓娯 then passes the slots to combine and sets the outcome.
 * releaseResources drops the list, so later calls to either method do nothing.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AggregateFuture;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public abstract class ValuesCollectingFuture<V, C> extends AggregateFuture<V, C> {
  public static final class ListCombiner<V> extends ValuesCollectingFuture<V, List<V>> {
    public ListCombiner(
        ImmutableCollection<? extends zb0<? extends V>> futures, boolean allMustSucceed) {
      super(futures, allMustSucceed);
      戓咠戓咠();
    }

    @Override
    public List<V> combine(List<Cell<V>> values) {
      List<V> result = Lists.newArrayListWithCapacity(values.size());
      for (Cell<V> element : values) {
        result.add(element != null ? element.value : null);
      }
      return Collections.unmodifiableList(result);
    }
  }

  // Wraps one collected value; a null slot means no value was collected for that index.
  public static final class Cell<V> {
    public V value;

    public Cell(V value) {
      this.value = value;
    }
  }


  public ValuesCollectingFuture(
      ImmutableCollection<? extends zb0<? extends V>> futures, boolean allMustSucceed) {
    super(futures, allMustSucceed, true);


    // An empty input gets an immutable empty list. That works because the loop below adds nothing
    // when the size is 0.
    this.values =
        futures.isEmpty()
            ? Collections.<Cell<V>>emptyList()
            : Lists.<Cell<V>>newArrayListWithCapacity(futures.size());

    for (int i = 0; i < futures.size(); ++i) {
      this.values.add(null);
    }
  }

  @CheckForNull
  private List<Cell<V>> values;

  @Override
  public final void collectOneValue(int index, @ParametricNullness V returnValue) {
    List<Cell<V>> localValues = values;
    if (localValues != null) {
      localValues.set(index, new Cell<>(returnValue));
    }
  }

  @Override
  public final void 戓娯洊洊洊咠洊戓娯() {
    List<Cell<V>> localValues = values;
    if (localValues != null) {
      set(combine(localValues));
    }
  }

  @Override
  public void releaseResources(ReleaseResourcesReason reason) {
    super.releaseResources(reason);
    values = null;
  }


  public abstract C combine(List<Cell<V>> values);
}
