// Stand-in for Compose's per-dimension spring Animations: dimension i springs with threshold visibilityThreshold[i].
package unnamed;

public final class ui1 implements j83 {
    private final ep0[] springs;

    public ui1(float dampingRatio, float stiffness, fd visibilityThreshold) {
        springs = new ep0[visibilityThreshold.b()];
        for (int i = 0; i < springs.length; i++) {
            springs[i] = new ep0(dampingRatio, stiffness, visibilityThreshold.a(i));
        }
    }

    @Override
    public dp0 get(int index) {
        return springs[index];
    }
}
