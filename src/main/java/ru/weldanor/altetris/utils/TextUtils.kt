/*
 * Chooses one of three caller-given word forms from a number's last two digits, and tests whether
 * text parses as an Int.
 */
package ru.weldanor.altetris.utils

object TextUtils {

    enum class RestCase {
        SINGULAR, GENITIVE, PLURAL
    }

    // Picks the noun form for a number: 11-19 and last digits 0, 5-9 take PLURAL, 1 takes SINGULAR, 2-4 take GENITIVE
    fun getRestCase(numeral: Long): RestCase {
        val lastDigit = numeral % 10
        // The tens digit is tested first, so 111 gives PLURAL even though its last digit is 1.
        return if (numeral / 10 % 10 == 1L) {
            RestCase.PLURAL
        } else if (lastDigit == 1L) {
            RestCase.SINGULAR
        } else if (2L <= lastDigit && 4L >= lastDigit) {
            RestCase.GENITIVE
        } else {
            RestCase.PLURAL
        }
    }

    fun getRestCase(numeral: Long, singular: String, genitive: String, plural: String): String {
        return when (getRestCase(numeral)) {
            RestCase.SINGULAR -> singular
            RestCase.GENITIVE -> genitive
            RestCase.PLURAL -> plural
        }
    }

    fun isNumeric(str: String): Boolean {
        // Anything toInt rejects returns false, including empty text, decimals and values beyond
        // Int range such as 3000000000.
        try {
            str.toInt()
        } catch (exception: Exception) {
            return  false
        }
        return true
    }

}
