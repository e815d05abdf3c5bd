// Stand-in for Compose runtime's @Composable and remember (not served here); they work on the composer of the running pass.
package androidx.compose.runtime

import unnamed.Composer
import unnamed.ComposerSentinel

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/** Remembers calculation's result by position; it is computed again when key1 or key2 changes. */
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T {
    val composer = Composer.current
    val invalid = composer.changed(key1) or composer.changed(key2)
    var value = composer.rememberedValue()
    if (invalid || value === ComposerSentinel.EMPTY) {
        value = calculation()
        composer.updateRememberedValue(value)
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}
