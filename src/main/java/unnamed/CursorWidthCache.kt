/*
 * Measures horizontal positions of text offsets with a one-entry cache, or, when built around a
 * ScrollByFunction, adds scroll results into total. The constructor decides which cast in the
 * methods succeeds, and total holds either the cached width or the running sum.
 */
package unnamed

class CursorWidthCache {
    var cachedKey: Int
    var total: Float = 0f
    val layout: Any

    constructor(layout: TextLayout) {
        this.layout = layout
        cachedKey = -1
    }

    constructor(cachedKey: Int, layout: ScrollByFunction) {
        this.cachedKey = cachedKey
        this.layout = layout
    }

    fun measureOffset(offset: Int, horizontal: Boolean, allowCache: Boolean, lineAware: Boolean): Float {
        val textLayout = layout as TextLayout
        val isLineEdge = if (horizontal) {
            val line = LayoutCompat.getLineForOffset(textLayout.layout, offset, horizontal)
            val lineStart = textLayout.layout.getLineStart(line)
            val lineEnd = textLayout.getLineEnd(line)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }

        // four cache slots per offset, one for each combination of lineAware and line edge
        val key = offset * 4 + if (lineAware) {
            // Example: offset 5, lineAware and not at a line edge gives 5 * 4 + 1 = 21; when
            // horizontal is false isLineEdge is false, so only slots 1 or 3 occur.
            if (isLineEdge) 0 else 1
        } else if (isLineEdge) {
            2
        } else {
            3
        }
        if (cachedKey == key) return total

        val measured = if (lineAware) textLayout.getPrimaryHorizontal(offset, horizontal) else textLayout.getSecondaryHorizontal(offset, horizontal)
        // Without allowCache the measurement is returned, but the cached key and value stay as
        // they were.
        if (allowCache) {
            cachedKey = key
            total = measured
        }
        return measured
    }

    suspend fun accumulate(weight: Float): Any? {
        val offsetFn = layout as ScrollByFunction
        total += (offsetFn.scrollBy(weight) as Number).toFloat()
        return Unit
    }
}
