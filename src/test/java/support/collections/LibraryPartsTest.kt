/*
 * Unit tests of byte-string, coroutine-context and toArray code in this package set. Each test
 * builds its inputs by hand and compares the results with plain expected values.
 */
package support.collections

import coroutine.context.CombinedContext
import k.e_2
import k.h_2
import k.s
import k.u
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The first commit's library parts: okio's segmented byte string, CombinedContext and toArray. */
class LibraryPartsTest {
    @Test
    fun segmentedByteStringReadsAcrossTwoSegments() {
        // The test expects range 0..6 of "hello " and range 2..7 of "--world" to read as "hello
        // world", 6 + 5 = 11 bytes. Index 4 falls in the first array ('o'), and index 6 is the
        // first byte of the second range, at array offset 2 ('w').
        val first = s("hello ".toByteArray(), 0, 6, false, true)
        val second = s("--world".toByteArray(), 2, 7, false, true)
        // The two objects are linked to each other both ways through f and g, forming a ring of
        // two.
        first.f = second; first.g = second; second.f = first; second.g = first
        val buffer = e_2().apply { d = first; e_4 = 11 }
        val bytes = u(buffer, 11)
        val plain = h_2("hello world".toByteArray())
        assertEquals('o'.code.toByte(), bytes.a(4))
        assertEquals('w'.code.toByte(), bytes.a(6))
        assertArrayEquals("hello world".toByteArray(), bytes.o())
        // Equality must hold in both directions with matching hash codes, so the split bytes and a
        // plain copy of the same text are interchangeable as keys.
        assertEquals(plain, bytes)
        assertEquals(bytes, plain)
        assertEquals(plain.hashCode(), bytes.hashCode())
        assertEquals(false, bytes == h_2("hello words".toByteArray()))
    }

    private class Named(val name: String, key: CoroutineContext.Key<Named>) : AbstractCoroutineContextElement(key) {
        override fun toString() = name
    }

    private object KeyA : CoroutineContext.Key<Named>
    private object KeyB : CoroutineContext.Key<Named>
    private object KeyC : CoroutineContext.Key<Named>

    @Test
    fun combinedContextGetMinusKeyFold() {
        val a = Named("a", KeyA); val b = Named("b", KeyB); val c = Named("c", KeyC)
        /**
         * Nested as ((a, b), c); fold must visit a, b and c from left to right.
         */
        val context = CombinedContext(CombinedContext(a, b), c)
        assertEquals(b, context[KeyB])
        assertEquals(listOf("a", "b", "c"), context.fold(listOf<String>()) { acc, e -> acc + e.toString() })
        val withoutB = context.minusKey(KeyB)
        assertNull(withoutB[KeyB])
        assertEquals(c, withoutB[KeyC])
        assertEquals("[a, c]", withoutB.toString())
        /**
         * Removing both b and c must leave a itself, not a wrapper around it.
         */
        assertEquals(a, context.minusKey(KeyB).minusKey(KeyC))
    }

    /** A collection whose size() is only a hint: it reports [hint] but iterates [items]. */
    private class Hinted(val hint: Int, val items: List<String>) : AbstractMutableCollection<String>() {
        override val size get() = hint
        override fun iterator() = items.toMutableList().iterator()
        override fun add(element: String) = false
    }

    @Test
    fun toArrayGrowsAndTrimsAgainstAWrongSizeHint() {
        val many = List(30) { "x$it" }
        // Thirty items behind a size hint of 2 must all be copied, and two items behind a hint of
        // 5 must give an array of exactly 2.
        assertArrayEquals(many.toTypedArray<Any?>(), toArray(Hinted(2, many)))
        assertArrayEquals(arrayOf<Any?>("a", "b"), toArray(Hinted(5, listOf("a", "b"))))
        val given = arrayOfNulls<Any?>(4)
        // A given array of 4 has room for 2 items, so that same array comes back, filled, with
        // null in the slots after the items.
        val filled = toArray(Hinted(4, listOf("a", "b")), given)
        assertEquals(given, filled)
        assertArrayEquals(arrayOf<Any?>("a", "b", null, null), filled)
    }
}
