package app.training

import app.training.RealmList
import io.realm.RealmObject
import java.util.Date

/**
 * Stays open because Realm generates proxy subclasses of model classes.
 */
open class DailyLog(
    var key: String = "",
    var date: Date? = null,
    var visits: RealmList<VisitDate> = RealmList(),
    var count: Int? = null
) : RealmObject()
