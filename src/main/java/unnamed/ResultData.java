package unnamed;

/** The result of a sign-in: the signed-in user's id. */
public class ResultData {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
