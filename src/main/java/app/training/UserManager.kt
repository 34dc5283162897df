/*
 * Treats the first DailyLog in the default Realm as the current user, creating one with the given
 * primary key and today's offset date when none exists. updateUserLevel stores the level in its
 * count field.
 */
package app.training

import io.realm.Realm
import java.util.Date

class UserManager {
    fun findOrCreateUser(name:String = "username"): DailyLog {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val user = realm.createObject(DailyLog::class.java, name)
        user.date = offsetDate(Date(), 0)
        realm.commitTransaction()

        return user
    }

    val currentUser: DailyLog @JvmName("readCurrentUser") get() = getCurrentUser()

    fun getCurrentUser(): DailyLog {
        val realm = Realm.getDefaultInstance()
        val currentUser = realm.where(DailyLog::class.java).findFirst()
        return currentUser ?: findOrCreateUser()
    }

    fun updateUserLevel(level: Int) {
        val realm = Realm.getDefaultInstance()
        val user = getCurrentUser()
        realm.beginTransaction()

        // A managed Realm object may only be changed inside a write transaction, which is why
        // begin and commit surround this assignment.
        user.count = level
        realm.commitTransaction()
    }
}
