/*
 * Realm model of one visit: date is the day key used in lookups, rawDate the exact time, and flag
 * whether daily tasks were finished.
 */
package app.training

import io.realm.RealmObject
import java.util.Date

open class VisitDate(date1: Date? = null, rawDate1: Date? = null, dailyTasksFinished: Boolean? = null) : RealmObject() {
    open var date: Date? = null

    var flag: Boolean? = null

    open var rawDate: Date? = null

    init {
        this.date = date1
        this.rawDate = rawDate1
        this.flag = dailyTasksFinished
    }
}
