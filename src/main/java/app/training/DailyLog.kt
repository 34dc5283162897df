package app.training

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Stays open because Realm generates proxy subclasses of model classes.
 */
open class DailyLog(
    @PrimaryKey open var key: String = "",
    var date: Date? = null,
    open var visits: RealmList<VisitDate> = RealmList(),
    var count: Int? = null
) : RealmObject()

/** The user's level is kept in count (UserManager.updateUserLevel). */
val DailyLog.level: Int? get() = count
