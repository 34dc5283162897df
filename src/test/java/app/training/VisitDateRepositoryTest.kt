/*
 * Checks the visit repository through its public calls only. Repeated recordVisit calls on one day
 * keep a single visit, whose flag is the last one given. That visit is dated at 03:00. A date with
 * no visit reads false both as presence and as flag. JUnit makes a new instance for each test, so
 * each test gets its own VisitDateRepository under RealmTestRule.
 */
package app.training

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VisitDateRepositoryTest {
    @get:Rule
    val realm = RealmTestRule()

    private val visits = VisitDateRepository()

    @Test
    fun oneVisitPerDayWhoseFlagFollowsTheLastCall() {
        visits.recordVisit(false)
        visits.recordVisit(true)
        // Two calls on the same day leave one visit, and its flag reads true, from the second
        // call.
        assertEquals(1, visits.countVisits())
        assertTrue(visits.getVisitFlag(offsetDate(Date(), 0)))
    }

    @Test
    fun aVisitIsKeyedByTodayAtThreeOClock() {
        assertFalse(visits.hasVisitToday())
        visits.recordVisit(false)
        assertTrue(visits.hasVisitToday())
        // The !! holds only because recordVisit ran just above. The assertions then pin the stored
        // hour and minute to 3 and 0, whatever time the test runs.
        val date = Calendar.getInstance().apply { time = visits.getEarliestVisit()!!.date }
        assertEquals(3, date.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, date.get(Calendar.MINUTE))
    }

    @Test
    fun aDayWithoutVisitReadsFalse() {
        assertFalse(visits.hasVisitOn(offsetDate(Date(), 1)))
        assertFalse(visits.getVisitFlag(offsetDate(Date(), 1)))
    }
}
