/*
 * Rounds a value of type X to a double under any RoundingMode; subclasses supply conversion both
 * ways, sign and subtraction. roundToDouble converts roughly, settles infinite results by mode,
 * then converts that double back exactly and compares it with x to keep it or move to a
 * neighbouring double. For the half modes it brackets x between two adjacent doubles and picks by
 * distance, breaking ties by mode.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.ElementTypesAreNonnullByDefault;

import java.math.RoundingMode;

/**
 * Provides a rounding method from the type represented by this class to {@code double}.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class NumberDoubleRounder<X extends Number & Comparable<X>> {
  public abstract double toDouble(X x);

  public abstract X fromDouble(double d, RoundingMode mode);

  public abstract int signum(X x);

  public abstract X subtract(X a, X b);

  /** Returns the double closest to {@code x} in the specified {@code mode}. */
  public final double roundToDouble(X x, RoundingMode mode) {
    g00.戓洊戓咠娯戓娯(x, "x");
    g00.戓洊戓咠娯戓娯(mode, "mode");

    // An infinite result means x lies beyond the finite double range: FLOOR turns positive
    // overflow into MAX_VALUE but keeps negative infinity, CEILING mirrors this, and modes toward
    // zero or to nearest clamp to plus or minus MAX_VALUE by the sign of x.
    double roughResult = toDouble(x);
    if (Double.isInfinite(roughResult)) {
      switch (mode) {
        case FLOOR:
          return (roughResult == Double.POSITIVE_INFINITY) ? Double.MAX_VALUE : Double.NEGATIVE_INFINITY;
        case CEILING:
          return (roughResult == Double.POSITIVE_INFINITY) ? Double.POSITIVE_INFINITY : -Double.MAX_VALUE;
        case DOWN:
        case HALF_EVEN:
        case HALF_DOWN:
        case HALF_UP:
          return signum(x) * Double.MAX_VALUE;
        case UP:
          return roughResult;
        case UNNECESSARY:
          throw new ArithmeticException(x + " cannot be represented precisely as a double");
      }
    }

    // The exact X value of roughResult; comparing x with it tells whether roughResult lies below,
    // at or above x.
    X roundTripX = fromDouble(roughResult, RoundingMode.UNNECESSARY);
    int cmpXToRoundTripX = x.compareTo(roundTripX);
    switch (mode) {
      // Keeps roughResult when it lies between zero and x; otherwise moves one step toward zero.
      case DOWN:
        return (signum(x) >= 0)
            ? (cmpXToRoundTripX >= 0 ? roughResult : i90.娯洊咠娯洊娯咠戓(roughResult))
            : (cmpXToRoundTripX <= 0 ? roughResult : Math.nextUp(roughResult));
      case FLOOR:
        return (cmpXToRoundTripX >= 0) ? roughResult : i90.娯洊咠娯洊娯咠戓(roughResult);
      case CEILING:
        return (cmpXToRoundTripX <= 0) ? roughResult : Math.nextUp(roughResult);
      case UP:
        return (signum(x) >= 0)
            ? (cmpXToRoundTripX <= 0 ? roughResult : Math.nextUp(roughResult))
            : (cmpXToRoundTripX >= 0 ? roughResult : i90.娯洊咠娯洊娯咠戓(roughResult));
      case HALF_DOWN:
      case HALF_UP:
      case HALF_EVEN:
        X roundTripXToCheck;
        double roughResultToCheck;
        // Arranges roughResult as the lower and roughResultToCheck as the upper double around x;
        // if the needed neighbour would be infinite, roughResult is returned unchanged.
        if (cmpXToRoundTripX >= 0) {
          roughResultToCheck = Math.nextUp(roughResult);
          if (roughResultToCheck == Double.POSITIVE_INFINITY) {
            return roughResult;
          }
          roundTripXToCheck = fromDouble(roughResultToCheck, RoundingMode.CEILING);
        } else {
          double lowerResult = i90.娯洊咠娯洊娯咠戓(roughResult);
          if (lowerResult == Double.NEGATIVE_INFINITY) {
            return roughResult;
          }
          roundTripXToCheck = roundTripX;
          roundTripX = fromDouble(lowerResult, RoundingMode.FLOOR);
          // the lower neighbour becomes the result, the original value the upper candidate
          roughResultToCheck = roughResult;
          roughResult = lowerResult;
        }

        X diffToLower = subtract(x, roundTripX);
        X diffToUpper = subtract(roundTripXToCheck, x);
        int diffCmp = diffToLower.compareTo(diffToUpper);
        if (diffCmp < 0) {
          return roughResult;
        } else if (diffCmp > 0) {
          return roughResultToCheck;
        }

        // On an exact tie, such as x = 2^53 + 1 between 2^53 and 2^53 + 2, HALF_DOWN takes the end
        // nearer zero and HALF_UP the end farther from zero, while HALF_EVEN takes the lower end
        // unless its raw bits end in 1; 2^53 has a low bit of 0, so HALF_EVEN returns 2^53.
        switch (mode) {
          case HALF_DOWN:
            return (signum(x) < 0) ? roughResultToCheck : roughResult;
          case HALF_UP:
            return (signum(x) >= 0) ? roughResultToCheck : roughResult;
          case HALF_EVEN:
            return (Double.doubleToRawLongBits(roughResult) & 1L) != 0L ? roughResultToCheck : roughResult;
          default:
            throw new AssertionError("impossible");
        }
      case UNNECESSARY:
        l90.洊娯戓戓戓(cmpXToRoundTripX == 0);
        return roughResult;
      default:
        throw new AssertionError("impossible");
    }
  }
}
