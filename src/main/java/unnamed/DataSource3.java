package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

/**
 * 数据源接口。
 */
public interface DataSource3 {
	/**
	 * 读取一块数据.
	 * @param dataBuffer 数据缓冲区.
	 * @exception IOException 读取异常
	 */
	long read(ExtractorInput dataBuffer) throws IOException;
	
	/**
	 * 跳转到指定位置
	 * @param offset 位置
	 */
	void seek(long offset);

	/**
	 * 尝试返回内部的响应体
	 * @return 可能为 null
	 */
	@Nullable
	SeekMap getResponseBody();
}
