package unnamed;

/** The licence state the billing function answers: its expiry time (0 when none) and its activation code. */
public class LicenseInfo {
    private long expire;
    private String token;

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
