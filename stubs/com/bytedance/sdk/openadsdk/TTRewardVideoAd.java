// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: loads no ad; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public interface TTRewardVideoAd {
    // Keys of the reward bundle handed to onRewardArrived (this stand-in's own values).
    String REWARD_EXTRA_KEY_REWARD_NAME = "reward_name";
    String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_amount";
    String REWARD_EXTRA_KEY_CUSTOM_DATA = "custom_data";
    String REWARD_EXTRA_KEY_ERROR_CODE = "error_code";
    String REWARD_EXTRA_KEY_ERROR_MSG = "error_msg";

    Map<String, Object> getMediaExtraInfo();

    long getExpirationTimestamp();

    void setDownloadListener(TTAppDownloadListener listener);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
