package unnamed;

/** The answer of the SDK's privacy flow (PrivacyConsentManager): agreed, refused, and the steps of the prompt. */
public interface PolicyCallback {
    void onAgreed();

    void onRefused();

    void reportStep(int step);
}
