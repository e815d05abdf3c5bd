package unnamed

/**
 * Kind 0 steps back and 1 steps forward, never past the first or last page.
 */
suspend fun pageNeighborCoroutine(kind: Byte, list: PagerBase) {
    when (kind.toInt()) {
        0 -> {
            if (list.currentPage() - 1 >= 0) {
                PageScrolling.scrollToPage(list, list.currentPage() - 1)
            }
        }
        1 -> {
            if (list.currentPage() + 1 < list.pageCount()) {
                PageScrolling.scrollToPage(list, list.currentPage() + 1)
            }
        }
        else -> {
            PageScrolling.scroll(list, ScrollPriority.Default, EmptyScrollBlock(2, null, 1))
        }
    }
}
