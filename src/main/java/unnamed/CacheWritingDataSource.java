/*
 * Wraps an upstream DataSource and copies every byte it reads into a DataSink, so that reading the
 * stream also fills the sink. open opens upstream first and then the sink, with a spec whose
 * length is filled in when upstream knows it. read forwards to upstream, writes each positive read
 * to the sink and counts down the remaining bytes. close closes upstream and then closes the sink
 * only if it was opened.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 功能特性：
 * 实现DataSource2接口，边读边写缓存的数据源。
 * 支持通过upstream读取数据，同时写入sink缓存。
 * 主要作用：
 * 支持数据边读边写，适用于缓存场景。
 * 
 * 细粒度功能点：
 * 1. 边读边写缓存
 * 2. 数据流管理
 */
public final class CacheWritingDataSource implements DataSource {

    private final DataSource upstream;
    private final DataSink sink;

    /**
     * Records whether sink.open was reached, so that close never closes a sink that open skipped,
     * as after a zero-length open.
     */
    private boolean opened;
    /**
     * Count of bytes still expected; -1 means the length is unknown and reads continue until
     * upstream ends.
     */
    private long bytesRemaining;

    /**
     * @param upstream The upstream {@link DataSource2}.
     * @param sink The sink {@link DataSource}.
     */
    public CacheWritingDataSource(DataSource upstream, DataSink sink) {
        this.upstream = Preconditions.checkNotNull(upstream);
        this.sink = Preconditions.checkNotNull(sink);
    }

    @Override
    public void close() throws IOException {
        // The finally block makes the sink close even when upstream.close throws.
        try {
            upstream.close();
        } finally {
            if (opened) {
                opened = false;
                sink.close();
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Once the known length is used up, end of input is reported without calling upstream.
        if (bytesRemaining == 0) {
            return -1;
        }

        int bytesRead = upstream.read(buffer, offset, readLength);
        // Reads of 0 or -1 are returned unchanged, and nothing is written to the sink for them.
        if (bytesRead > 0) {
            sink.write(buffer, offset, bytesRead);
            // 记录还需要读取的字节数，为-1时不递减
            if (bytesRemaining != -1L) {
                bytesRemaining -= bytesRead;
            }
        }
        return bytesRead;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Preconditions.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // 获取需要读取的字节总数
        bytesRemaining = upstream.open(dataSpec);
        // For a zero-length stream the sink is never opened, and opened stays false.
        if (bytesRemaining == 0) {
            return 0;
        }

        DataSpec dataSpecForSink = dataSpec;
        // 将length未定义，但bytesRemaining不为-1的情况进行调整
        if (dataSpecForSink.length == -1L && bytesRemaining != -1L) {
            // For example, with the spec length unset and upstream reporting 500 bytes, the sink
            // gets subrange(0, 500) and so learns the size.
            dataSpecForSink = dataSpec.subrange(0, bytesRemaining);
        }
        // 打开目标Sink
        opened = true;
        // opened was set just before this call, so if sink.open throws, close still calls
        // sink.close.
        sink.open(dataSpecForSink);
        return bytesRemaining;
    }
}
