/*
 * Two overloads update a position. The first resolves an anchor target, stores it as the runner's
 * pending value and runs a step and finish pair. The second looks up a packed offset for non-empty
 * text on the source's dispatcher, maps both halves and posts the result to the editor only when
 * it still matches the editor's current state.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun positionUpdateCoroutine(
    runner: UpdateRunner,
    controller: PositionController,
    target: AnchorTarget,
    offset: Long,
    job: Job,
    scope: UpdateScope
) {
    val resolved = controller.resolveTarget(target, offset)
    
    // Set before execute, so the runner already holds the resolved target while the step and
    // finish run.
    runner.pending = resolved
    
    val step = UpdateStep(controller, runner, job, scope)

    val finish = UpdateFinish(controller, runner, target, 2)
    
    runner.execute(step, finish)
}

suspend fun positionUpdateCoroutine(
    source: PositionSource,
    text: String,
    offset: Long,
    previousOffset: PackedOffset,
    editor: EditorState,
    mapper: CoordinateMapper
) {
    val found = when {
        text.length != 0 -> {
            // An unset offset skips the lookup, as does empty text, leaving found null so nothing
            // is posted.
            if (!PackedOffset.isUnset(offset)) {
                val lookup = PositionLookupTask(offset, null, source, text)
                val dispatcher = source.dispatcher
                val task = SourceTask(source, lookup, null)
                // Runs the lookup on the source's dispatcher and casts the result; a null result
                // ends the function without posting anything.
                withContext(dispatcher, task) as PackedOffset?
            } else {
                null
            }
        }
        else -> {
            null
        }
    }

    if (found != null) {
        val packed = found.packed
        // Map both packed halves and pack them back into one value
        val mapped = OffsetPacking.pack(
            mapper.map((packed shr 32).toInt()),
            mapper.map((packed and 0xffffffffL).toInt())
        )

        // Post only if the mapped value changed, the field's text still equals text and the mapper is the
        // same instance.
        if (!PackedOffset.equalsValue(mapped, previousOffset) && 
            editor.current().value.text == text && 
            mapper === editor.mapper) {
            
            val updates = editor.updates
            val currentValue = editor.current().value
            val updated = EditorState.withOffset(currentValue, mapped)
            updates.post(updated)
            // The mapped value is boxed back into a PackedOffset and kept on the editor after the
            // post.
            editor.lastOffset = PackedOffset(mapped)
        }
    }
}
