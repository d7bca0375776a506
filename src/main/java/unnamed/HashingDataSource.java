/*
 * Decrypts a stream while it is read. open opens the wrapped source, then builds an AES flushing
 * cipher from the stored key, using the spec's cache key as nonce and the absolute read position
 * as start offset. read transforms each upstream chunk in place in the caller's buffer. Listeners,
 * headers and the URI pass straight through, and calls must run open, then read, then close.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.crypto.AesFlushingCipher;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 包装上游数据源
 * 读取到的数据同时交给 CacheSpan2 处理
 */
public final class HashingDataSource implements DataSource {

  private final DataSource upstream;          // 上游数据源
  private final byte[] encryptionKey;          // 密钥
  /**
   * Set only after a successful open and cleared by close; read dereferences it, so reading
   * outside an open session throws a NullPointerException.
   */
  @Nullable private AesFlushingCipher cacheSpan;        // 打开后创建(可为空)

  /**
   * @param encryptionKey 密钥
   * @param upstream      上游数据源
   */
  public HashingDataSource(byte[] encryptionKey, DataSource upstream) {
    this.upstream = upstream;
    this.encryptionKey = encryptionKey;
  }

  @Override
  public void addTransferListener(TransferListener errorInfo2) {
    Assertions.checkNotNull(errorInfo2);  // 检查参数是否为空
    upstream.addTransferListener(errorInfo2);  // 添加传输监听器
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    long result = upstream.open(dataSpec);  // 打开上游数据源

    // Mode 2 is Cipher.DECRYPT_MODE. With offset 0 and position 1000 the keystream starts at byte
    // 1000, so a reopen in mid-stream lines up with the data.
    cacheSpan = new AesFlushingCipher(2, encryptionKey, dataSpec.key,
            dataSpec.uriPositionOffset + dataSpec.position);

    return result;
  }

  @Override
  public void close() throws IOException {
    // Dropped before closing upstream, so it is gone even if that close throws.
    cacheSpan = null;  // 清空
    upstream.close();  // 关闭上游数据源
  }

  @Override
  public int read(byte[] buffer, int offset, int readLen) throws IOException {
    if (readLen == 0) {  // 如果请求读取长度为0,直接返回
      return 0;
    }

    int read = upstream.read(buffer, offset, readLen);  // 从上游读取数据
    
    if (read == -1) {  // 到达输入结尾
      return -1;
    }

    // 将读取的数据交给 cacheSpan 处理
    Util.castNonNull(cacheSpan).updateInPlace(buffer, offset, read);

    return read;
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();  // 获取响应头
  }

  @Override
  @Nullable
  public Uri getUri() {
    return upstream.getUri();  // 获取URI
  }
}
