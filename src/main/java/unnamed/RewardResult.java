/*
 * Reads a reward's name, amount, custom data, error code and error message from the Bundle the CSJ
 * SDK hands over, by the SDK's own keys.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The reward details the CSJ SDK hands over with onRewardArrived.
 */
public class RewardResult {

    private final Bundle extras;

    public RewardResult(Bundle extras) {
        // A null bundle becomes an empty one, so the getters return null strings and 0 ints
        // instead of throwing.
        this.extras = extras != null ? extras : new Bundle();
    }

    public String getRewardName() {
        return extras.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return extras.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public String getCustomData() {
        return extras.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_CUSTOM_DATA);
    }

    public int getErrorCode() {
        return extras.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return extras.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }
}
