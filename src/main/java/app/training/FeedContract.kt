/*
 * Declares what the feed statistics screen offers its presenter: four block setters with an
 * animation flag, the host context and a way to close.
 */
package app.training

import android.content.Context

interface FeedContract {
    interface StatisticsView {
        fun showFirstBlock(model: ModelFirstBlock, animated: Boolean)
        fun showSecondBlock(model: ModelSecondBlock, animated: Boolean)
        fun showThirdBlock(model: ModelThirdBlock, animated: Boolean)
        fun showFourthBlock(list: List<DayProgress>, animated: Boolean)

        fun getHostContext(): Context

        fun closeHost()
    }

}
