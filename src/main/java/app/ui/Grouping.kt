/*
 * Counts how many source elements fall under each key of a Grouping and keeps keys in first-seen
 * order. A second helper rewrites a map's values in place and returns that same map.
 */
package app.ui

import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

@SinceKotlin("1.1")
fun <T, K> Grouping<T, K>.eachCount(): Map<K, Int> {
    val counts = LinkedHashMap<K, Any>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        var counter = counts[key]
        if (counter == null && !counts.containsKey(key)) {
            counter = Ref.IntRef()
        }
        // While counting, each key holds one mutable IntRef, so each element only increments a
        // field.
        val ref = counter as Ref.IntRef
        ref.element++
        counts[key] = ref
    }
    // replace each counter by its final count
    for (entry in counts.entries) {
        // Example: keys a, b, a leave refs holding 2 and 1, which become the Ints 2 and 1 in the
        // same map.
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    @Suppress("UNCHECKED_CAST")
    return counts as Map<K, Int>
}

@PublishedApi
internal inline fun <K, V, R> Map<K, V>.transformValuesInPlace(transform: (Map.Entry<K, V>) -> R): Map<K, R> {
    for (entry in this) {
        @Suppress("UNCHECKED_CAST")
        (entry as MutableMap.MutableEntry<K, R>).setValue(transform(entry))
    }
    @Suppress("UNCHECKED_CAST")
    return this as Map<K, R>
}
