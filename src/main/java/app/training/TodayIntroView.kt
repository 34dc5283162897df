/*
 * Title choices made by the presenter; each method sets one kind of heading.
 */
package app.training

interface TodayIntroView {
    fun showMorningTitle()
    fun showEveningTitle()
    fun showGladToSeeYouTitle()
    fun showCoolTitle()
    fun showDelayTitle()
    fun showOtherTitle()
}
