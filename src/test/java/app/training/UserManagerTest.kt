/*
 * Checks that UserManager.currentUser gives the user keyed "username", that a second read returns
 * an equal user, and that the fresh store then holds exactly one DailyLog.
 */
package app.training

import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserManagerTest {
    @get:Rule
    val realm = RealmTestRule()

    private val users = UserManager()

    @Test
    fun theCurrentUserIsCreatedOnceUnderTheDefaultName() {
        val user = users.currentUser
        assertEquals("username", user.key)
        assertEquals(user, users.currentUser)
        assertEquals(1L, Realm.getDefaultInstance().where(DailyLog::class.java).count())
    }
}
