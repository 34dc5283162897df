package app.training

import java.util.Objects
import java.util.regex.Pattern

class Period {

    /**
     * Matches ISO-8601 date periods with years, months, weeks and days, in any letter case. There
     * is no time part.
     */
    companion object {
        private val PATTERN = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
                Pattern.CASE_INSENSITIVE)

        /**
         * The leading sign applies to every group, so "-P-2D" gives +2 days. "-P1Y2W3D" gives
         * DateOffset(-1, 0, -3 + -14 = -17).
         */
        fun parse(text: String): DateOffset {
            Objects.requireNonNull(text, "text")
            val matcher = PATTERN.matcher(text)
            if (matcher.matches()) {
                val negate = if ("-" == matcher.group(1)) -1 else 1
                val yearStr = matcher.group(2)
                val monthStr = matcher.group(3)
                val weekStr = matcher.group(4)
                val dayStr = matcher.group(5)
                // A bare "P" matches but has no groups, so it falls through to a zero offset, as
                // does any non-matching text.
                if (yearStr != null || monthStr != null || dayStr != null || weekStr != null) {
                    try {
                        val years = parseGroup(text, yearStr, negate)
                        val months = parseGroup(text, monthStr, negate)
                        val weeks = parseGroup(text, weekStr, negate)
                        val days = parseGroup(text, dayStr, negate)
                        // Weeks are folded into days, so DateOffset never carries weeks. Overflow
                        // here throws ArithmeticException, which the catch below does not handle.
                        val calculatedDays = Math.addExact(days, Math.multiplyExact(weeks, 7))
                        return DateOffset(years, months, calculatedDays)
                    } catch (ex: NumberFormatException) {
                        throw Exception("Text cannot be parsed to a Period")
                    }

                }
            }
            // Unparseable text gives a zero offset here rather than an exception.
            return DateOffset(0,0,0)
        }

        /**
         * Parses the string argument as a signed decimal integer multiplied by the sign.
         *
         * @param str  the whole text being parsed
         * @param group  the group parsed, may be null
         * @param negate  -1 if result should be negated
         * @return the parsed integer, or 0 if the group is null
         * @throws NumberFormatException if the group cannot be parsed
         */
        private fun parseGroup(str: CharSequence, group: String?, negate: Int): Int {
            // An absent unit counts as zero.
            if (group == null) {
                return 0
            }
            // Values outside the Int range throw NumberFormatException, which parse rethrows.
            val `val` = group.toInt()
            return try {
                Math.multiplyExact(`val`, negate)
            } catch (ex: ArithmeticException) {
                throw Exception("not parse")
            }

        }
    }
}
