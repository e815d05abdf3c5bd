/*
 * A Zone that forwards policy, frozen state, flush, duration and apply to a delegate, or to
 * ZoneRuntime.globalZone when there is none, while keeping its own zone key and cancel flag. The
 * key is resolved once at construction from the given key and the delegate's key, falling back to
 * the global zone's key. withZone builds on the delegate, either passing the key straight to it or
 * deriving from its key-less form.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopedZone
extends Zone {
    public final Zone delegate;
    public final boolean inheritZone;
    public final boolean propagateCancel;
    public Function1 zone;
    public final long creationTime;

    @Override
    public final Function1 getZone() {
        return this.zone;
    }

    @Override
    public final Policy getPolicy() {
        return this.getDelegateOrEmpty().getPolicy();
    }

    @Override
    public final boolean isFrozen() {
        return this.getDelegateOrEmpty().isFrozen();
    }

    @Override
    public final void flush() {
        this.getDelegateOrEmpty().flush();
    }

    @Override
    public final long getDuration() {
        return this.getDelegateOrEmpty().getDuration();
    }

    @Override
    public final Function1 getParent() {
        return null;
    }

    @Override
    public final void onNestedActivated() {
        Clock.unsupported();
        // Neither nested hook returns normally: if Clock.unsupported returns, throw null raises a
        // NullPointerException.
        throw null;
    }

    @Override
    public final void onNestedDeactivated() {
        Clock.unsupported();
        throw null;
    }

    @Override
    public final Zone withZone(Function1 zoneKey) {
        // The requested key is first resolved against this zone's key with inheritance on, and
        // only then delegated.
        zoneKey = ZoneRuntime.resolve(zoneKey, this.zone, true);
        return this.inheritZone ? this.getDelegateOrEmpty().withZone(zoneKey) : ZoneRuntime.derive(this.getDelegateOrEmpty().withZone(null), zoneKey, true);
    }

    public ScopedZone(Zone delegate, Function1 zoneKey, boolean inheritZone, boolean propagateCancel) {
        super(0L, Policy.EMPTY);
        this.delegate = delegate;
        this.inheritZone = inheritZone;
        this.propagateCancel = propagateCancel;
        Function1 parentKey;
        if (delegate == null || (parentKey = delegate.getZone()) == null) {
            parentKey = ZoneRuntime.globalZone.zoneKey;
        }
        // inheritZone decides how the given key combines with the parent key here.
        this.zone = ZoneRuntime.resolve(zoneKey, parentKey, inheritZone);
        this.creationTime = Clock.now();
    }

    @Override
    public final void apply(TrackedState state) {
        this.getDelegateOrEmpty().apply(state);
    }

    @Override
    public final void cancel() {
        // Cancelling only marks this zone unless propagateCancel is set; then a present delegate
        // is cancelled too, while the global fallback is never cancelled from here.
        this.cancelled = true;
        if (this.propagateCancel) {
            Zone zone = this.delegate;
            if (zone != null) {
                zone.cancel();
            }
        }
    }

    public final Zone getDelegateOrEmpty() {
        Zone zone = this.delegate;
        if (zone == null) {
            zone = ZoneRuntime.globalZone;
        }
        return zone;
    }
}
