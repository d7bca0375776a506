/*
 * Wraps one ad position id as a value, so it can serve as a map key. Two instances are equal, and
 * hash alike, exactly when their ids are equal, with null counting as an id.
 */
package unnamed;

import java.util.Objects;

/**
 * The ad position that a load asks for.
 */
public class AdInfo3 {
    private final String adPositionId;

    public AdInfo3(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdInfo3 && Objects.equals(adPositionId, ((AdInfo3) o).adPositionId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(adPositionId);
    }
}
