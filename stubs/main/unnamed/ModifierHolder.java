// Stand-in for the captured state of material3's BasicAlertDialog content lambda (not served here).
package unnamed;

public final class ModifierHolder {
    public final Object modifier;
    public final Object content;

    public ModifierHolder(Object modifier, Object content) {
        this.modifier = modifier;
        this.content = content;
    }
}
