// Stand-in for Compose's PointerInputEvent (c: the PointerInputEventData pointers of one input event), made for the view whose input it carries (ProfileStore kind 10).
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class PointerInputEvent {
    public final View view;
    public final List<PointerInputEventData> c = new ArrayList<>();

    public PointerInputEvent(View view) {
        this.view = view;
    }
}
