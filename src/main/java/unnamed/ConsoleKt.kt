@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset
import kotlin.io.ReadAfterEOFException

/**
 * Prints an [Any?] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnAny(o: Any?) {
  System.out.println(o)
}

/**
 * Prints a [Boolean] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnBoolean(z: Boolean) {
  System.out.println(z)
}

/**
 * Prints a [Byte] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnByte(b: Byte) {
  System.out.println(b)
}

/**
 * Prints a [Char] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnChar(c: Char) {
  System.out.println(c)
}

/**
 * Prints a [CharArray] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnCharArray(message: CharArray) {
  System.out.println(message)
}

/**
 * Prints a [Double] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnDouble(d: Double) {
  System.out.println(d)
}

/**
 * Prints a [Float] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnFloat(f: Float) {
  System.out.println(f)
}

/**
 * Prints an [Int] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnInt(i: Int) {
  System.out.println(i)
}

/**
 * Prints a [Long] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnLong(l: Long) {
  System.out.println(l)
}

/**
 * Prints a [Short] and the line feed to the standard output stream.
 *
 * @see System.out
 *
 * @see print
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printlnShort(s: Short) {
  System.out.println(s)
}

/**
 * Prints an [Any?] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printAny(o: Any?) {
  System.out.print(o)
}

/**
 * Prints a [Boolean] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printBoolean(z: Boolean) {
  System.out.print(z)
}

/**
 * Prints a [Byte] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printByte(b: Byte) {
  System.out.print(b)
}

/**
 * Prints a [Char] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printChar(c: Char) {
  System.out.print(c)
}

/**
 * Prints a [CharArray] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printCharArray(message: CharArray) {
  System.out.print(message)
}

/**
 * Prints a [Double] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printDouble(d: Double) {
  System.out.print(d)
}

/**
 * Prints a [Float] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printFloat(f: Float) {
  System.out.print(f)
}

/**
 * Prints an [Int] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printInt(i: Int) {
  System.out.print(i)
}

/**
 * Prints a [Long] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printLong(l: Long) {
  System.out.print(l)
}

/**
 * Prints a [Short] to the standard output stream.
 *
 * @see System.out
 *
 * @see println
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun printShort(s: Short) {
  System.out.print(s)
}

/**
 * Reads a line of input from the standard input stream.
 *
 * @return the line read or `null` if the input stream is redirected to a file and the end of file has been reached.
 *
 * @see print
 * @see println
 */
@SinceKotlin("1.6")
public fun readlnOrNull(): String? = readLine()

/**
 * Reads a line of input from the standard input stream.
 *
 * @return the line read.
 * @throws RuntimeException if the end of file has been reached.
 *
 * @see print
 * @see println
 */
@SinceKotlin("1.6")
public fun readln(): String = readlnOrNull() ?: throw ReadAfterEOFException("EOF has already been reached")

/**
 * Prints the line separator string to the standard output stream.
 *
 * @see print
 * @see println(Any?)
 * @see readln
 */
@kotlin.internal.InlineOnly
public inline fun println(): Unit = System.out.println()

/**
 * Reads a line of input from the standard input stream.
 *
 * @return the line read or `null` if the input stream is redirected to a file and the end of file has been reached.
 */
public fun readLine(): String? = InputLineReader.readLine(System.`in`, Charset.defaultCharset())
