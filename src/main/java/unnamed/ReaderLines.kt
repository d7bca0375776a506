package unnamed

import java.io.BufferedReader

/**
 * This class provides a buffered reader as a sequence.
 */
class ReaderLines(private val reader: BufferedReader) :
    Sequence<String> {
    /**
     * @return a line iterator, which will use [readLine] for generating a sequence of lines. [hasNext]
     * will return `true` if there is another line returned by [readLine], or there is an unprocessed line fetched previously.
     * Once the end of the stream has been reached, no further reads are attempted.
     */
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            /**
             * The last non-consumed line, or null if none.
             * Can also be null if the end of stream was reached.
             */
            private var nextLine: String? = null

            /**
             * Whether the end of stream was reached, and [nextLine] will be null with full certainty
             */
            private var endOfInput = false

            /**
             * If there is an unprocessed line buffered, or if there is more lines
             * @return whether there is a line to be processed
             */
            override fun hasNext(): Boolean {
                if (nextLine == null && !endOfInput) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        endOfInput = true
                    }
                }
                return nextLine != null
            }

            /**
             * Takes [nextLine] as the line, throws [NoSuchElementException] if there is no further line
             * @return the next line in [nextLine]
             */
            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val result = nextLine
                nextLine = null
                return result!!
            }
        }
    }
}
