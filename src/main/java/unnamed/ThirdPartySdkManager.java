package unnamed;

/** Holds the privacy consent that the third-party SDKs are given (PrivacyConsentManager withdraws it). */
public class ThirdPartySdkManager {
    private static final ThirdPartySdkManager instance = new ThirdPartySdkManager();
    private boolean agreed = true;

    public static ThirdPartySdkManager getInstance() {
        return instance;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
