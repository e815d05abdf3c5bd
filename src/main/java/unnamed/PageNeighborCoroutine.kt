/*
 * Moves the pager one page back for kind 0 or forward for kind 1 when that page exists; any other
 * kind runs a default-priority scroll.
 */
package unnamed

suspend fun pageNeighborCoroutine(kind: Byte, pager: PagerBase) {
    when (kind.toInt()) {
        0 -> {
            if (pager.currentPage() - 1 >= 0) {
                PageScrolling.scrollToPage(pager, pager.currentPage() - 1)
            }
        }
        1 -> {
            if (pager.currentPage() + 1 < pager.pageCount()) {
                PageScrolling.scrollToPage(pager, pager.currentPage() + 1)
            }
        }
        else -> {
            PageScrolling.scroll(pager, ScrollPriority.Default, EmptyScrollBlock(2, null, 1))
        }
    }
}
