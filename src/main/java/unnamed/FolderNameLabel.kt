package unnamed

/** The folder chain's label: an opened folder's name. */
class FolderNameLabel(private val kind: Byte) : (Any?) -> CharSequence {
    override fun invoke(entry: Any?): CharSequence = (entry as SmbEntry).name
}
