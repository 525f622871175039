/*
 * Iterates a byte array once, from index 0 to its end, as a ByteIterator.
 */
package app.ui

import java.util.NoSuchElementException

internal class ByteArrayIterator(private val array: ByteArray) : ByteIterator() {

    private var index = 0

    override fun nextByte(): Byte {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so that index stays at array.size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
