// Stand-in for Compose's PointerInputEvent (pointers: the PointerInputEventData pointers of one input event), made for the view whose input it carries (ProfileStore kind 10).
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class PointerInputEvent {
    public final View view;
    public final List<PointerInputEventData> pointers = new ArrayList<>();

    public PointerInputEvent(View view) {
        this.view = view;
    }
}
