/*
 * Each function handles NaN, infinities and zeros by explicit checks first, reduces the argument
 * to a small range, sums a series until another term no longer changes the sum, and then undoes
 * the reduction. log and exp split ln 2 into two constants. asin, acos and atan2 are built on
 * atan. pow uses square-and-multiply for small integral exponents and exp(b * log(a)) otherwise.
 */
package unnamed;

/**
 * The Math functions that CLDC 1.1 lacks. NaN, infinities and signed zeros come out as in
 * java.lang.Math of Java SE.
 */
public final class MathUtil {
    /**
     * Adding k * LN2_HI and k * LN2_LO separately keeps more precision than one rounded ln 2
     * constant.
     */
    private static final double LN2_HI = 6.93147180369123816490e-01;
    private static final double LN2_LO = 1.90821492927058770002e-10;
    private static final double SQRT3 = 1.73205080756887729353;
    private static final double PI_2 = Math.PI / 2;
    private static final double PI_6 = Math.PI / 6;

    private MathUtil() {
    }

    private static boolean isNegative(double d) {
        // Reads the sign bit, which tells -0.0 from 0.0 where comparisons cannot.
        return (Double.doubleToLongBits(d) & 0x8000000000000000L) != 0;
    }

    /**
     * Natural logarithm.
     */
    public static double log(double x) {
        // x != x holds only for NaN.
        if (x != x || x < 0) {
            return Double.NaN;
        }
        if (x == 0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (x == Double.POSITIVE_INFINITY) {
            return x;
        }
        int e = 0;
        // A subnormal has exponent field 0, so it is scaled by 2^54 first and e starts at -54 to
        // compensate.
        if (x < 0x1p-1022) {
            // subnormal: scale into the normal range first
            x *= 0x1p54;
            e = -54;
        }
        long bits = Double.doubleToLongBits(x);
        // Unbiased exponent; for x = 8 the field is 1026, so e = 3 and m = 1.0.
        e += (int) ((bits >> 52) & 0x7ff) - 1023;
        // mantissa in [1, 2)
        double m = Double.longBitsToDouble((bits & 0x000fffffffffffffL) | 0x3ff0000000000000L);
        // Moves m into [sqrt2/2, sqrt2] to keep s small. For x = 3: e = 1, m = 1.5 is halved to
        // 0.75, e = 2, and s = -0.25 / 1.75, about -0.143.
        if (m > 1.4142135623730951) {
            m /= 2;
            e++;
        }
        // log(m) = 2 atanh(s), s = (m - 1) / (m + 1), |s| < 0.172
        double s = (m - 1) / (m + 1);
        double s2 = s * s;
        double term = s;
        double sum = 0;
        // Adds s^k / k for odd k, stopping at the first term too small to change the sum, after at
        // most 20 terms.
        for (int k = 1; k < 40; k += 2) {
            double next = sum + term / k;
            if (next == sum) {
                break;
            }
            sum = next;
            term *= s2;
        }
        return e * LN2_HI + (2 * sum + e * LN2_LO);
    }

    /**
     * e raised to x.
     */
    public static double exp(double x) {
        if (x != x || x == Double.POSITIVE_INFINITY) {
            return x;
        }
        if (x == Double.NEGATIVE_INFINITY) {
            return 0;
        }
        // Beyond these bounds the result overflows to infinity or underflows to zero, so no series
        // is run.
        if (x > 709.782712893384) {
            return Double.POSITIVE_INFINITY;
        }
        if (x < -745.1332191019412) {
            return 0;
        }
        // x = k ln2 + r, |r| <= ln2 / 2
        int k = (int) Math.floor(x / (LN2_HI + LN2_LO) + 0.5);
        double r = (x - k * LN2_HI) - k * LN2_LO;
        double term = 1;
        double sum = 1;
        // Taylor series of e^r, where each term is the previous one times r / n.
        for (int n = 1; n < 30; n++) {
            term *= r / n;
            double next = sum + term;
            if (next == sum) {
                break;
            }
            sum = next;
        }
        return scale(sum, k);
    }

    /**
     * d times 2 to the power k, in steps that keep each factor a normal double.
     */
    private static double scale(double d, int k) {
        while (k > 1000) {
            d *= 0x1p1000;
            k -= 1000;
        }
        while (k < -1000) {
            d *= 0x1p-1000;
            k += 1000;
        }
        // The final factor 2^k is built directly from exponent bits, which needs k between -1022
        // and 1023; the loops above move bigger steps into d.
        return d * Double.longBitsToDouble((long) (k + 1023) << 52);
    }

    /**
     * Arc tangent, in -pi/2 to pi/2.
     */
    public static double atan(double x) {
        // Returns NaN and both zeros unchanged, so the sign of zero survives.
        if (x != x || x == 0) {
            return x;
        }
        boolean negative = x < 0;
        if (negative) {
            x = -x;
        }
        double offset = 0;
        // For x > 1 uses atan(x) = pi/2 - atan(1/x); infinity becomes 0 here and yields pi/2.
        boolean invert = x > 1;
        if (invert) {
            x = 1 / x;
        }
        // Above this value the pi/6 shift is applied; x = 1 maps to about 0.268, so the series
        // always sees a small argument.
        if (x > 0.2679491924311227) {
            // atan(x) = pi/6 + atan((x sqrt3 - 1) / (sqrt3 + x))
            offset = PI_6;
            x = (x * SQRT3 - 1) / (SQRT3 + x);
        }
        double x2 = x * x;
        double term = x;
        double sum = 0;
        for (int k = 1; k < 60; k += 2) {
            // (k & 2) alternates the sign: k = 1 adds, k = 3 subtracts, k = 5 adds.
            double next = ((k & 2) == 0) ? sum + term / k : sum - term / k;
            if (next == sum) {
                break;
            }
            sum = next;
            term *= x2;
        }
        sum += offset;
        if (invert) {
            sum = PI_2 - sum;
        }
        return negative ? -sum : sum;
    }

    /**
     * Arc sine, in -pi/2 to pi/2; NaN outside -1 to 1.
     */
    public static double asin(double x) {
        if (x != x || x > 1 || x < -1) {
            return Double.NaN;
        }
        if (x == 0) {
            return x;
        }
        // At x = 1 the divisor is 0, the quotient is infinity, and atan gives pi/2.
        return atan(x / Math.sqrt((1 - x) * (1 + x)));
    }

    /**
     * Arc cosine, in 0 to pi; NaN outside -1 to 1.
     */
    public static double acos(double x) {
        if (x != x || x > 1 || x < -1) {
            return Double.NaN;
        }
        // At x = -1 the quotient is infinity, so the result is 2 * pi/2 = pi; at x = 1 it is 0.
        return 2 * atan(Math.sqrt((1 - x) / (1 + x)));
    }

    /**
     * Angle of the point (x, y), in -pi to pi.
     */
    public static double atan2(double y, double x) {
        if (x != x || y != y) {
            return Double.NaN;
        }
        if (y == 0) {
            // A zero y keeps its sign when x is positive or +0; otherwise the result is pi with
            // y's sign, so atan2(0.0, -0.0) = pi.
            if (x > 0 || (x == 0 && !isNegative(x))) {
                return y;
            }
            return isNegative(y) ? -Math.PI : Math.PI;
        }
        if (x == 0) {
            return (y > 0) ? PI_2 : -PI_2;
        }
        if (x == Double.POSITIVE_INFINITY) {
            if (y == Double.POSITIVE_INFINITY || y == Double.NEGATIVE_INFINITY) {
                return (y > 0) ? Math.PI / 4 : -Math.PI / 4;
            }
            return (y > 0) ? 0.0 : -0.0;
        }
        if (x == Double.NEGATIVE_INFINITY) {
            if (y == Double.POSITIVE_INFINITY || y == Double.NEGATIVE_INFINITY) {
                return (y > 0) ? 3 * Math.PI / 4 : -3 * Math.PI / 4;
            }
            return (y > 0) ? Math.PI : -Math.PI;
        }
        if (y == Double.POSITIVE_INFINITY || y == Double.NEGATIVE_INFINITY) {
            return (y > 0) ? PI_2 : -PI_2;
        }
        double a = atan(y / x);
        if (x > 0) {
            return a;
        }
        // For negative x, atan(y / x) lands in the wrong half-plane and is shifted by pi toward
        // y's sign: atan2(1, -1) = -pi/4 + pi = 3pi/4.
        return (y > 0) ? a + Math.PI : a - Math.PI;
    }

    /**
     * a raised to b.
     */
    public static double pow(double a, double b) {
        // Checked before NaN, so pow(NaN, 0) is 1.
        if (b == 0) {
            return 1.0;
        }
        if (b != b || a != a) {
            return Double.NaN;
        }
        if (b == 1) {
            return a;
        }
        double absA = Math.abs(a);
        if (b == Double.POSITIVE_INFINITY || b == Double.NEGATIVE_INFINITY) {
            if (absA == 1) {
                return Double.NaN;
            }
            return ((absA > 1) == (b > 0)) ? Double.POSITIVE_INFINITY : 0.0;
        }
        boolean integral = Math.floor(b) == b;
        // Doubles of magnitude 2^53 or more are all even integers, so odd is tested only below
        // that.
        boolean odd = integral && Math.abs(b) < 0x1p53 && ((long) b & 1) != 0;
        if (a == 0 || absA == Double.POSITIVE_INFINITY) {
            // +0 and +Inf are reciprocal cases; the sign survives only for odd integral b
            boolean big = (a == 0) ? b < 0 : b > 0;
            double r = big ? Double.POSITIVE_INFINITY : 0.0;
            return (isNegative(a) && odd) ? -r : r;
        }
        if (a < 0) {
            if (!integral) {
                return Double.NaN;
            }
            double r = pow(-a, b);
            return odd ? -r : r;
        }
        if (integral && Math.abs(b) <= 64) {
            // square-and-multiply keeps small integral powers exact (its error grows with b)
            long n = (long) Math.abs(b);
            double r = 1;
            double f = a;
            while (n != 0) {
                if ((n & 1) != 0) {
                    r *= f;
                }
                f *= f;
                n >>= 1;
            }
            if (b > 0) {
                return r;
            }
            // For negative b, r is inverted unless it overflowed or underflowed; those cases fall
            // through to the exp and log path.
            if (r != Double.POSITIVE_INFINITY && r != 0) {
                return 1 / r;
            }
        }
        // General case for positive a: a^b = e^(b ln a).
        return exp(b * log(a));
    }
}
