package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun positionUpdateCoroutine(
    label: UpdateRunner,
    state: PositionController,
    target: AnchorTarget,
    offset: Long,
    context: Job,
    receiver: UpdateScope
) {
    val resolved = state.resolveTarget(target, offset)
    
    label.pending = resolved
    
    val step = UpdateStep(state, label, context, receiver)

    val finish = UpdateFinish(state, label, target, 2)
    
    label.execute(step, finish)
}

suspend fun positionUpdateCoroutine(
    source: PositionSource,
    label: String,
    offset: Long,
    state: PackedOffset,
    target: EditorState,
    context: CoordinateMapper
) {
    val found = when {
        label.length != 0 -> {
            // An unset offset skips the lookup, so nothing is posted.
            if (!PackedOffset.isUnset(offset)) {
                val lookup = PositionLookupTask(offset, null, source, label)
                val dispatcher = source.dispatcher
                val task = SourceTask(source, lookup, null)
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
        // The upper 32 bits hold one offset and the lower 32 the other; 0x0000000500000009 unpacks
        // to 5 and 9.
        val packed = found.packed
        // Map both packed halves and pack them back into one value
        val mapped = OffsetPacking.pack(
            context.map((packed shr 32).toInt()),
            context.map((packed and 0xffffffffL).toInt())
        )

        // Post only if the mapped value changed, the text still equals label and the mapper is the
        // same instance.
        if (!PackedOffset.equalsValue(mapped, state) && 
            target.current().value.text == label && 
            context === target.mapper) {
            
            val updates = target.updates
            val currentValue = target.current().value
            val updated = EditorState.withOffset(currentValue, mapped)
            updates.post(updated)
            target.lastOffset = PackedOffset(mapped)
        }
    }
}
