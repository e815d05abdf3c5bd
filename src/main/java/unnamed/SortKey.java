package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** Sort keys of SmbEntry: kind 4 puts folders first, kind 5 orders by the lower-case name. */
public final class SortKey implements Function1<SmbEntry, Comparable<?>> {
    public final byte kind;

    public SortKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(SmbEntry entry) {
        return this.kind == 4 ? Boolean.valueOf(!entry.isDir) : entry.name.toLowerCase(Locale.ROOT);
    }
}
