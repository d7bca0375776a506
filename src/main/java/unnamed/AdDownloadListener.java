/*
 * Implements the ad SDK's app-download listener so an instance can be registered for download
 * lifecycle callbacks: idle, progress, pause, failure, completion and install. No handler reads
 * its arguments or keeps any state between calls. Each handler takes two clock readings in a row
 * and prints their difference, but only when it exceeds a fixed threshold.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdDownloadListener implements TTAppDownloadListener {

	public AdDownloadListener(AdLoader loader) {

	}

	@Override
	public void onIdle() {
		// The two readings are taken back to back with nothing in between, so duration is normally
		// zero or a few milliseconds. The print branch runs only when that difference is above the
		// literal threshold.
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName) {
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

	@Override
	public void onInstalled(String fileName, String appName) {
		long startTime = System.currentTimeMillis();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 1747991836717L) {
			System.out.println(duration + "ms)");
		}
	}

}
