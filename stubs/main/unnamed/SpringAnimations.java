// Stand-in for Compose's per-dimension spring Animations: dimension i springs with threshold visibilityThreshold[i].
package unnamed;

public final class SpringAnimations implements Animations {
    private final FloatSpringSpec[] springs;

    public SpringAnimations(float dampingRatio, float stiffness, AnimationVector visibilityThreshold) {
        springs = new FloatSpringSpec[visibilityThreshold.size()];
        for (int i = 0; i < springs.length; i++) {
            springs[i] = new FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.get(i));
        }
    }

    @Override
    public FloatAnimationSpec get(int index) {
        return springs[index];
    }
}
