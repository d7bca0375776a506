/*
 * Wraps an ExoPlayer DataSource so that every open and read first asks a PriorityTaskManager at a
 * fixed priority. proceedOrThrow throws when a higher-priority task is registered, which stops
 * this loading instead of letting it compete. The other calls pass straight to the delegate. The
 * nested factory wraps each source its upstream factory creates.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class PriorityDataSource implements DataSource {
    private final DataSource delegate;
    private final PriorityTaskManager priorityTaskManager;
    private final int priority;

    public PriorityDataSource(DataSource upstream, PriorityTaskManager manager, int priority) {
        delegate = Preconditions.checkNotNull(upstream);
        priorityTaskManager = Preconditions.checkNotNull(manager);
        this.priority = priority;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Checked before delegating, so no request is started when this priority is blocked.
        priorityTaskManager.proceedOrThrow(priority);
        return delegate.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int max) throws IOException {
        // Checked on every read, so a transfer that is already open stops once a higher-priority
        // task appears.
        priorityTaskManager.proceedOrThrow(priority);
        return delegate.read(buffer, offset, max);
    }

    @Override
    @Nullable
    public Uri getUri() {
        return delegate.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return delegate.getResponseHeaders();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Preconditions.checkNotNull(transferListener);
        delegate.addTransferListener(transferListener);
    }

    @Override
    public void close() throws IOException {
        // close skips the priority check, so a source that was stopped can still release its
        // resources.
        delegate.close();
    }

    public static final class PriorityDataSourceFactory implements DataSource.Factory {
        private final PriorityTaskManager priorityTaskManager;
        private final DataSource.Factory upstreamFactory;
        private final int priority;

        /**
         * No null checks here: a null argument fails only when createDataSource runs.
         */
        public PriorityDataSourceFactory(
                DataSource.Factory upstreamFactory, PriorityTaskManager priorityTaskManager, int priority) {
            this.upstreamFactory = upstreamFactory;
            this.priorityTaskManager = priorityTaskManager;
            this.priority = priority;
        }

        @Override
        public PriorityDataSource createDataSource() {
            return new PriorityDataSource(
                    upstreamFactory.createDataSource(), priorityTaskManager, priority);
        }
    }

}
