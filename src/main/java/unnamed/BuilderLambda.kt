/*
 * One class serves two bodies chosen by kind. Kind 0 registers an activity-result launcher on the
 * registry under key, stores it in holder, and returns a DisposableResult that unregisters it.
 * Kind 4 fills a lazy list: a row of filter chips first, then one ConnectScreens.logEntry per
 * entry of shown.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * Kind 0: the registration effect of the scan button's permission launcher (registers on the activity's result
 * registry, unregisters when it leaves). Kind 4: the event log's list: the filter chips, then one row per shown entry.
 */
class BuilderLambda private constructor(private val kind: Byte, private val a: Any?, private val b: Any?, private val c: Any?,
    private val d: Any?, private val e: Any?) : (Any?) -> Any? {
    /**
     * Fields in order: a holder, b registry, c key, d contract, e the current onResult state.
     */
    constructor(holder: ResultHolder, registry: ActivityResultRegistry, key: String, contract: ActivityResultContract<*, *>,
        currentOnResult: StateBox, kind: Byte) : this(kind, holder, registry, key, contract, currentOnResult)

    /**
     * state and filter are swapped into e and d, so kind 4 reads filter from d; resources and
     * state are stored but not read.
     */
    constructor(shown: ArrayList<*>, colors: AppColors, resources: StateBox, state: StateBox, filter: IntStateBox, kind: Byte) :
        this(kind, shown, colors, resources, filter, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        if (kind.toInt() == 0) {
            val holder = a as ResultHolder
            val currentOnResult = e as StateBox
            // The callback reads currentOnResult when a result arrives, so the latest onResult
            // runs even if it changed after registering.
            holder.launcher = (b as ActivityResultRegistry).register(c as String, d as ActivityResultContract<Any?, Any?>,
                ActivityResultCallback<Any?> { result -> (currentOnResult.getValue() as (Any?) -> Any?)(result) })
            return object : DisposableResult {
                override fun dispose() {
                    holder.launcher?.unregister()
                }
            }
        }
        val scope = arg as ListScope
        val shown = a as List<LogEntry>
        val colors = b as AppColors
        val filter = d as IntStateBox
        scope.item(null, null, { _: Any?, composer: Any?, _: Any? -> filterChips(filter, colors, composer as Composer) })
        // An empty list gets the "Записей нет" row; items then adds zero rows.
        if (shown.isEmpty()) {
            scope.item(null, null, { _: Any?, composer: Any?, _: Any? ->
                TextViews.text("Записей нет", null, colors.textSecondary, StateFactory.sp(13), null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer as Composer, 0, 0, 262122)
            })
        }
        scope.items(shown.size, null, null, { _: Any?, index: Any?, composer: Any?, _: Any? ->
            ConnectScreens.logEntry(shown[index as Int], composer as Composer, 0)
        })
        return Unit
    }

    private fun filterChips(filter: IntStateBox, colors: AppColors, composer: Composer) {
        // A chip's index is the filter mode it sets: 0, 1 or 2.
        val labels = listOf("Все", "Ошибки", "Подключения")
        composer.startNode(UiNode("layout"))
        labels.forEachIndexed { mode, label ->
            val selected = filter.getInt() == mode
            // Tapping a chip stores its index; the chip matching filter's current value gets the
            // accent colour and strong weight.
            TextViews.text(label, Clicks.clickable(ModifierFactory.EMPTY, true, null, { filter.setInt(mode) }, 14),
                if (selected) colors.accent else colors.textSecondary, StateFactory.sp(13),
                if (selected) TextWeight.STRONG else null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
        }
        composer.endNode()
    }
}
