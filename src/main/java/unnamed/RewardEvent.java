package unnamed;

/**
 * An extra reward that a reward video ad verified, handed to {@link AdErrorCallback#onExtraReward}.
 */
public class RewardEvent {
}
