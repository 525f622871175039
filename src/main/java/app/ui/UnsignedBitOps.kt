/*
 * Bit counting, rotation and single-bit extraction for UByte, UShort, UInt and ULong. Each
 * function widens or reinterprets the value as a signed Int or Long and calls the matching
 * java.lang Integer or Long method. Narrow types are corrected for padding bits or are masked back
 * by the final conversion. All of these functions are private to this file.
 */
package app.ui

/**
 * toUInt zero-extends the byte, so 0xFF becomes Int 255 with no sign bits and gives a count of 8.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UByte.countOneBits(): Int = Integer.bitCount(this.toUInt().toInt())

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UShort.countOneBits(): Int = Integer.bitCount(this.toUInt().toInt())

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UInt.countOneBits(): Int = Integer.bitCount(this.toInt())

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun ULong.countOneBits(): Int = java.lang.Long.bitCount(this.toLong())

/**
 * toInt zero-extends into 32 bits, so the top 24 zeros are always padding and are subtracted. For
 * example, 0x01 gives 31 - 24 = 7, and 0 gives 32 - 24 = 8.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UByte.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt()) - 24

/**
 * There are 16 padding bits here, so 0 gives 32 - 16 = 16.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UShort.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt()) - 16

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UInt.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt())

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun ULong.countLeadingZeroBits(): Int = java.lang.Long.numberOfLeadingZeros(this.toLong())

/**
 * OR with -0x100 sets bits 8 to 31, so a zero byte counts 8 trailing zeros rather than 32. For
 * example, 0x04 gives 2.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UByte.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or -0x100)

/**
 * -0x10000 sets bit 16 and every bit above it, which caps the count at 16 for zero.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UShort.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or -0x10000)

/**
 * A zero UInt gives 32; a zero ULong below gives 64.
 */
@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun UInt.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt())

@SinceKotlin("1.4")
@ExperimentalUnsignedTypes
private fun ULong.countTrailingZeroBits(): Int = java.lang.Long.numberOfTrailingZeros(this.toLong())

/**
 * The rotation goes through Byte, which keeps the bit pattern and rotates within 8 bits. For
 * example, 0x81 rotated left by 1 gives 0x03.
 */
@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UByte.rotateLeft(bitCount: Int): UByte =
    toByte().rotateLeft(bitCount).toUByte()

@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UShort.rotateLeft(bitCount: Int): UShort =
    toShort().rotateLeft(bitCount).toUShort()

/**
 * Integer.rotateLeft uses only the low 5 bits of bitCount, so 33 acts as 1 and a negative count
 * rotates right.
 */
@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UInt.rotateLeft(bitCount: Int): UInt =
    Integer.rotateLeft(toInt(), bitCount).toUInt()

/**
 * Long rotation uses the low 6 bits of bitCount, so 65 acts as 1.
 */
@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun ULong.rotateLeft(bitCount: Int): ULong =
    java.lang.Long.rotateLeft(toLong(), bitCount).toULong()

/**
 * Example: 0x81 rotated right by 1 gives 0xC0.
 */
@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UByte.rotateRight(bitCount: Int): UByte =
    toByte().rotateRight(bitCount).toUByte()

@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UShort.rotateRight(bitCount: Int): UShort =
    toShort().rotateRight(bitCount).toUShort()

@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun UInt.rotateRight(bitCount: Int): UInt =
    Integer.rotateRight(toInt(), bitCount).toUInt()

@ExperimentalStdlibApi
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun ULong.rotateRight(bitCount: Int): ULong =
    java.lang.Long.rotateRight(toLong(), bitCount).toULong()

/**
 * Works on the zero-extended value, so the result always fits the type. For example, 0x06 gives
 * 0x04, and 0 gives 0.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UByte.takeHighestOneBit(): UByte =
    Integer.highestOneBit(toInt()).toUByte()

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UShort.takeHighestOneBit(): UShort =
    Integer.highestOneBit(toInt()).toUShort()

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UInt.takeHighestOneBit(): UInt =
    Integer.highestOneBit(toInt()).toUInt()

/**
 * If the top bit is set, Long.highestOneBit returns Long.MIN_VALUE, which converts to
 * 0x8000000000000000.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun ULong.takeHighestOneBit(): ULong =
    java.lang.Long.highestOneBit(toLong()).toULong()

/**
 * Keeps only the lowest set bit, so 0x0C gives 0x04, and 0 gives 0.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UByte.takeLowestOneBit(): UByte =
    Integer.lowestOneBit(toInt()).toUByte()

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UShort.takeLowestOneBit(): UShort =
    Integer.lowestOneBit(toInt()).toUShort()

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun UInt.takeLowestOneBit(): UInt =
    Integer.lowestOneBit(toInt()).toUInt()

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
private fun ULong.takeLowestOneBit(): ULong =
    java.lang.Long.lowestOneBit(toLong()).toULong()
