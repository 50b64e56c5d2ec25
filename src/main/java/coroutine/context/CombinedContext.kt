/*
 * Holds a coroutine context as a left-leaning chain in which each node pairs one element with the
 * rest of the context on its left. Lookup, removal and equality walk the chain from the newest
 * element leftward, while fold visits it oldest first.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField
    val left: kotlin.coroutines.CoroutineContext,
    @JvmField
    val element: kotlin.coroutines.CoroutineContext.Element
) : kotlin.coroutines.CoroutineContext, java.io.Serializable {
    fun size(): Int {
        var cur = this
        // Starts at 2 for this element plus the innermost left element, then adds one for each
        // nested CombinedContext.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // After the sizes match, each element of this chain must be found by key in the other, so
        // two chains holding the same elements in a different order are equal.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                val last = next as Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    /**
     * Folds the left side first, so elements reach the operation oldest first, with this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R) =
        operation(left.fold(initial, operation), element)

    override operator fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next else return next[key]
        }
    }

    override fun hashCode() = left.hashCode() + element.hashCode()
    override fun minusKey(key: Key<*>): kotlin.coroutines.CoroutineContext {
        // If this node holds the key, it is dropped by returning left. Otherwise the key is
        // removed from left, and a new node is built only if left changed. When left becomes
        // empty, the element alone remains.
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return if (newLeft === left) this else if (newLeft === EmptyCoroutineContext) element else CombinedContext(
            newLeft,
            element
        )
    }

    override fun toString() = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
