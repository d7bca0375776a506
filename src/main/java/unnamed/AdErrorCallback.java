package unnamed;

/** An ad callback that takes the error of a failed show. */
public interface AdErrorCallback {

    void onError(AdError2 error);

    /** An extra reward of the ad was verified; no listener takes it. */
    default void onExtraReward(RewardEvent event) {
    }
}
