/*
 * Stage callbacks that a word tips presenter invokes on its view.
 */
package app.training

interface WordTipsContract {

    interface WordTipsView {
        fun showWordTips()

        fun showThirdStage()

        fun showFourthStage()
    }

}
