/*
 * Chooses the day-intro title. onStart reads the visit count, the current hour and how many of the
 * last five days had or lacked a visit. It then calls exactly one show…Title method and logs the
 * new-day screen. attachView must run first, because onStart throws if the lateinit view is still
 * unset.
 */
package app.training

import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class TodayIntroPresenter(

    private val analytics: AnalyticsHub,
    private val visitsDataSource: VisitDateRepository,
    private val appPreferences: PreferenceStore
) {

    private lateinit var view: TodayIntroView

    /**
     * Delegated to the preference store, so every read and write goes through it.
     */
    var isFirstLaunchToday: Boolean by appPreferences.isFirstLaunchToday()

    fun attachView(todayIntro: TodayIntroView) {
        this.view = todayIntro
    }

    fun onStart() {
        val visitsCount = visitsDataSource.countVisits()
        val hourOfTheDay = DateTime().get(DateTimeFieldType.hourOfDay())
        val withVisitCount = countVisitedDays()
        val withoutDays = countMissedDays()

        // This branch needs the second visit and the first-launch flag, and clearing the flag
        // stops it from repeating until the flag is set again. For example, hour 14 is in neither
        // 7..11 nor 18..23, so the glad-to-see-you title is shown.
        if (visitsCount == 2 && isFirstLaunchToday) {
            isFirstLaunchToday = false
            when (hourOfTheDay) {
                in 7..11 -> view.showMorningTitle()
                in 18..23 -> view.showEveningTitle()
                else -> view.showGladToSeeYouTitle()
            }
        } else {
            // Both counts cover the same five days and add up to five, so only one of them can
            // reach 4.
            when {
                withVisitCount >= 4 -> view.showCoolTitle()
                withoutDays >= 4 -> view.showDelayTitle()
                else -> view.showOtherTitle()
            }
        }
        analytics.trackScreenNewDay()
    }

    /**
     * Walks one day at a time from four days back up to and including today, which is five days in
     * total.
     */
    private fun countVisitedDays(): Int {
        val until = DateTime().withTimeAtStartOfDay().offsetDateTime(0)
        var day = DateTime().minusDays(4).withTimeAtStartOfDay().offsetDateTime(0)
        var counter = 0
        while (day.toDate().time <= until.toDate().time) {
            if (visitsDataSource.hasVisitOn(day.toDate())) {
                counter++
            }
            day = day.plusDays(1)
        }
        return counter
    }

    private fun countMissedDays(): Int {
        val until = DateTime().withTimeAtStartOfDay().offsetDateTime(0)
        var day = DateTime().minusDays(4).withTimeAtStartOfDay().offsetDateTime(0)
        var counter = 0
        while (day.toDate().time <= until.toDate().time) {
            if (!visitsDataSource.hasVisitOn(day.toDate())) {
                counter++
            }
            day = day.plusDays(1)
        }
        return counter
    }
}
