// Stand-in for the pager's empty scroll block (stopScroll's `scroll(priority) {}`; not served here).
package unnamed

class EmptyScrollBlock(val arity: Int, completion: Any?, val kind: Int) {
    /** The block scrolls nothing: running it under a priority only stops a scroll in progress. */
    fun run(state: PagerBase) = Unit
}
