// Stand-in for Compose foundation's pager scrolling (not served here): pages change at once.
package unnamed

object PageScrolling {
    suspend fun scrollToPage(state: PagerBase, page: Int) {
        state.scrollToPage(page)
    }

    suspend fun scroll(state: PagerBase, priority: ScrollPriority, block: EmptyScrollBlock) {
        block.run(state)
    }
}
