/*
 * Declares the callbacks LevelPlacementPresenter uses to drive the placement screen: the percent,
 * one of four result messages, and the Context used for navigation.
 */
package app.training

import android.content.Context

interface PlacementContract {

    interface PlacementView {

        fun showPercent(percent: Int)
        fun showIntro()
        fun showThanks()
        fun showMonsterResult()
        fun showLowerLevel(messageId: Int, index: Int, previousLevelName: String, currentLevel: String)
        fun getHostContext(): Context
        fun showHigherLevel(messageId: Int, index: Int, nextLevelName: String, currentLevel: String)

    }

}
