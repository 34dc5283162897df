/*
 * Reads and writes VisitDate records in the default Realm, keyed by offsetDate(Date(), 0) for
 * today. recordVisit inserts or updates today's record in one transaction. The queries find a
 * record for a date, count all records or return the earliest by date, and the last members are
 * aliases.
 */
package app.training

import io.realm.Realm
import io.realm.Sort
import java.util.Date

class VisitDateRepository {
    fun recordVisit(finishedDailyTasks: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val today = Date()
        val date = offsetDate(today, 0)

        val existing = realm.where(VisitDate::class.java)
                .equalTo("date", date)
                .findFirst()

        // Inserts or updates: a second call on the same day only overwrites flag and keeps the
        // first call's rawDate.
        if (existing == null) {
            realm.copyToRealm(VisitDate(date, today, finishedDailyTasks))
        } else {
            existing.flag = finishedDailyTasks
        }

        realm.commitTransaction()
    }

    fun hasVisitToday(): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java)
                .equalTo("date", offsetDate(Date(), 0))
                .findFirst() != null
    }

    fun countVisits(): Int {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java).count().toInt()
    }

    /**
     * The match on date is exact, so a date passed here must be built the same way as the stored
     * key, as offsetDate does, or no record is found.
     */
    fun hasVisitOn(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java)
                .equalTo("date", date)
                .findFirst() != null
    }

    fun getVisitFlag(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()
        val existing = realm.where(VisitDate::class.java)
                .equalTo("date", date)
                .findFirst()
        // Returns false both when no record exists for the date and when its flag is null.
        return existing?.flag ?: false
    }

    fun getEarliestVisit(): VisitDate? {
        val realm = Realm.getDefaultInstance()
        // The earliest record by day key, or null when there are no visits.
        return realm.where(VisitDate::class.java)
                .findAllSorted("date", Sort.ASCENDING)
                .firstOrNull()
    }

    val earliestVisit: VisitDate? @JvmName("readEarliestVisit") get() = getEarliestVisit()

    // Other names callers use for the members above.
    fun setFirstDay(finishedDailyTasks: Boolean) = recordVisit(finishedDailyTasks)
    fun visitsCount() = countVisits()
    val visitsCount: Int get() = countVisits()
}
