/*
 * Builds dates a given number of days away, set to 03:00 or to midnight of that day. The Date and
 * DateTime forms use Joda DateTime. If their chain throws, they fall back to
 * offsetDateTimeFromNow, which works on LocalDateTime in the default zone and drops the three-hour
 * step if that also throws.
 */
package app.training

import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import java.util.Date

/**
 * Counts from DateTime.now(), not from the receiver; offset -2 gives 03:00 two days before today.
 */
fun Date.offsetDate(offset: Int) =
        try {
            if (offset >= 0)
                DateTime.now().plusDays(offset).withTimeAtStartOfDay().plusHours(3).toDate()
            else
                DateTime.now().minusDays(-offset).withTimeAtStartOfDay().plusHours(3).toDate()
        } catch (exception: Exception) {
            offsetDateTimeFromNow(offset).toDate()
        }

/**
 * Lets Java call the extension as offsetDateOf(date, offset).
 */
@JvmName("offsetDateOf") fun offsetDate(date: Date, offset: Int) = date.offsetDate(offset)

fun DateTime.offsetDateTime(offset: Int) =
        try {
            if (offset >= 0)
                this.plusDays(offset).withTimeAtStartOfDay().plusHours(3)
            else
                this.minusDays(-offset).withTimeAtStartOfDay().plusHours(3)
        } catch (exception: Exception) {
            offsetDateTimeFromNow(offset)
        }

/**
 * Like offsetDateTime but stops at the start of the day, though its fallback still adds three
 * hours.
 */
fun DateTime.startOfOffsetDay(offset: Int) =
        try {
            if (offset >= 0)
                this.plusDays(offset).withTimeAtStartOfDay()
            else
                this.minusDays(-offset).withTimeAtStartOfDay()
        } catch (exception: Exception) {
            offsetDateTimeFromNow(offset)
        }

/**
 * If the first chain throws, it is retried without the plusHours(3) step.
 */
fun offsetDateTimeFromNow(offset: Int) =
        try {
            val dt = LocalDateTime.now()
            val shifted = if (offset >= 0)
                dt.plusDays(offset).millisOfDay().withMinimumValue().plusHours(3)
            else
                dt.minusDays(-offset).millisOfDay().withMinimumValue().plusHours(3)
            shifted.toDateTime()
        } catch (exception: Exception) {
            val dt = LocalDateTime.now()
            if (offset >= 0)
                dt.plusDays(offset).millisOfDay().withMinimumValue().toDateTime()
            else
                dt.minusDays(-offset).millisOfDay().withMinimumValue().toDateTime()
        }

class DateOffset constructor(val year: Int, val months: Int, val days : Int){
    
}
