// Stand-in for Compose's FloatSpringSpec: a damped spring (x'' = -stiffness x - 2 damping sqrt(stiffness) x') from the initial value and velocity towards the target; it ends when it stays within the visibility threshold of the target.
package unnamed;

public final class FloatSpringSpec implements FloatAnimationSpec {
    public final float dampingRatio;
    public final float stiffness;
    public final float visibilityThreshold;

    public FloatSpringSpec(float dampingRatio, float stiffness) {
        this(dampingRatio, stiffness, 0.01f);
    }

    public FloatSpringSpec(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }

    /** Displacement from the target and velocity after timeMillis, from displacement x0 and velocity v0. */
    private double[] state(double x0, double v0, long timeMillis) {
        double t = timeMillis / 1000.0;
        double omega = Math.sqrt(stiffness);
        double zeta = dampingRatio;
        double r = -zeta * omega;
        double x;
        double v;
        if (zeta > 1) {
            double s = omega * Math.sqrt(zeta * zeta - 1);
            double gammaPlus = r + s;
            double gammaMinus = r - s;
            double b = (gammaMinus * x0 - v0) / (gammaMinus - gammaPlus);
            double a = x0 - b;
            x = a * Math.exp(gammaMinus * t) + b * Math.exp(gammaPlus * t);
            v = a * gammaMinus * Math.exp(gammaMinus * t) + b * gammaPlus * Math.exp(gammaPlus * t);
        } else if (zeta == 1) {
            double a = x0;
            double b = v0 + omega * x0;
            double decay = Math.exp(-omega * t);
            x = (a + b * t) * decay;
            v = (a + b * t) * decay * -omega + b * decay;
        } else {
            double wd = omega * Math.sqrt(1 - zeta * zeta);
            double cosCoeff = x0;
            double sinCoeff = (-r * x0 + v0) / wd;
            double decay = Math.exp(r * t);
            x = decay * (cosCoeff * Math.cos(wd * t) + sinCoeff * Math.sin(wd * t));
            v = x * r + decay * (-wd * cosCoeff * Math.sin(wd * t) + wd * sinCoeff * Math.cos(wd * t));
        }
        return new double[]{x, v};
    }

    @Override
    public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        double x0 = initialValue - targetValue;
        // The first millisecond from which the spring stays within the threshold: the last one outside it, plus one.
        long lastOutside = -1;
        for (long ms = 0; ms <= 60_000; ms++) {
            double[] s = state(x0, initialVelocity, ms);
            if (Math.abs(s[0]) >= visibilityThreshold) {
                lastOutside = ms;
            } else if (ms - lastOutside > 1000 && Math.abs(s[1]) < visibilityThreshold) {
                break;
            }
        }
        return (lastOutside + 1) * 1_000_000L;
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        return (float) (state(initialValue - targetValue, initialVelocity, playTimeNanos / 1_000_000L)[0] + targetValue);
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        return (float) state(initialValue - targetValue, initialVelocity, playTimeNanos / 1_000_000L)[1];
    }

    @Override
    public float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        return 0f;
    }
}
