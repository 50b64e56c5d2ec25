/*
 * Trims leading and trailing whitespace from a string, returning null for null, empty or
 * all-whitespace input.
 */
package app.rewards

object TextTrimmer {
    @JvmStatic
    fun trim(input: String?): String? {
        if (input.isNullOrBlank()) {
            return null
        }

        // Skip leading whitespace, then trailing whitespace
        var startIndex = 0
        var endIndex = input.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            // One loop does both scans: it reads from the front until the first non-whitespace
            // character, then from the back; for "  ab " it ends with startIndex 2 and endIndex 3,
            // giving "ab".
            val c = if (!startFound) input[startIndex] else input[endIndex]
            val isWhitespace = c.isWhitespace()

            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!isWhitespace) {
                    break
                } else {
                    endIndex--
                }
            }
        }

        // If nothing is left after trimming, return null.
        return input.subSequence(startIndex, endIndex + 1).toString().ifEmpty { null }
    }
}
