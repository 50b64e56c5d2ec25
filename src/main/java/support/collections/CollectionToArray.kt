package support.collections

import java.util.Arrays

@JvmField
val EMPTY = arrayOfNulls<Any>(0)

/**
 * The size is only a hint. The iterator may yield fewer or more elements, so the array is grown or
 * trimmed to the real count.
 */
fun toArray(collection: MutableCollection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return EMPTY

    val it = collection.iterator()
    if (!it.hasNext())
        return EMPTY

    var elements = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        elements[i++] = it.next()
        if (i >= elements.size) {
            if (it.hasNext()) {
                elements = Arrays.copyOf(elements, calculateNewCapacity(i))
            } else {
                break
            }
        } else if (!it.hasNext()) {
            elements = Arrays.copyOf(elements, i)
            break
        }
    }

    return elements
}

fun toArray(collection: MutableCollection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // Null out the first slot of the given array
        if (array.size > 0)
            array[0] = null

        return array
    }

    val iterator = collection.iterator()

    if (!iterator.hasNext()) {
        if (array.size > 0)
            array[0] = null
        return array
    }

    var i = 0
    // The caller's array is filled in place when it can hold size elements. Otherwise a new array
    // of the same component type is made.
    var r = if (size <= array.size)
        array
    else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    while (true) {
        r[i++] = iterator.next()
        if (i >= r.size) {
            // The array is full; grow it if the collection has more elements.
            if (iterator.hasNext()) {
                // After growing, r is no longer the caller's array, so the trim branch applies at
                // the end.
                r = Arrays.copyOf(r, calculateNewCapacity(i))
            } else break
        } else if (!iterator.hasNext()) {
            if (r === array) {
                // Mark the end of the elements in the caller's array.
                array[i] = null
            } else {
                // Trim the copy to the number of elements.
                r = Arrays.copyOf(r, i)
            }
            break
        }
    }

    return r
}

// Grows by about half; fails once the maximum array size is reached.
private fun calculateNewCapacity(currentSize: Int): Int {
    // For example, 10 gives 15. ushr keeps the result non-negative when currentSize * 3 overflows.
    // A result not above currentSize falls back to MAX_SIZE.
    var newSize = (currentSize * 3 + 1) ushr 1
    if (newSize <= currentSize) {
        // Already at MAX_SIZE, so there is no larger array to move to.
        if (currentSize >= MAX_SIZE) throw OutOfMemoryError()
        newSize = MAX_SIZE
    }
    return newSize
}

private const val MAX_SIZE = Int.MAX_VALUE - 2
