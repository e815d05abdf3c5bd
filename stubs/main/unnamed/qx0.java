// Stand-in for Compose's PointerInputEvent (c: the r32 pointers of one input event), made for the view whose input it carries (ProfileStore kind 10).
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class qx0 {
    public final View view;
    public final List<r32> c = new ArrayList<>();

    public qx0(View view) {
        this.view = view;
    }
}
