package unnamed;

public interface Scorer {
    float computeWeight(RayCastInput input, int index);
}
