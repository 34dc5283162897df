/*
 * Builds the training statistics screen as a scrolling column holding a training block, a level
 * block, a speed and memory block and a daily progress list, with two-line dividers between them.
 * A presenter is injected and started when the view attaches to a window and stopped when it
 * detaches. The presenter pushes data back through the show methods, and each of those passes its
 * model and animated flag to one block. A scroll listener checks the first three blocks and starts
 * each one's animation the first time enough of it comes into view.
 */
package app.training

import android.content.Context
import android.graphics.Rect
import android.support.v4.widget.NestedScrollView
import android.util.Log
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class FeedView(context: Context) : NestedScrollView(context), FullScreenCapable, FeedContract.StatisticsView {

    // This field is set only in onAttachedToWindow, so reading it before the view is attached
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: FeedStatisticsPresenter

    // The four block fields are assigned inside the layout builder in init, so they are always set
    // before any other method runs.
    private lateinit var firstBlock: TrainingBlockView
    private lateinit var secondBlock: StatisticLevelView
    private lateinit var thirdBlock: SpeedMemoryView
    private lateinit var fourBlock: DayProgressList
    // Kept so that onDetachedFromWindow can unregister the same listener instance from the view
    // tree observer.
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    init {
        // Stretches the column to at least the viewport height, so centered gravity can center
        // short content.
        isFillViewport = true
        verticalLayout {
            gravity = Gravity.CENTER
            backgroundColor = getColor(R.color.grayBg)

            // The presenter is read only when a click happens, so clicks work once the view has
            // been attached and injected.
            val callback = object : TrainingCallback {
                override fun onTrainClick() {
                    presenter.onStartTrainingClicked()
                }

                override fun onSecondaryAction() {
                    presenter.onNavigateClicked()
                }
            }
            // A theme of 0 makes Anko build the block with the parent context instead of a themed
            // wrapper.
            firstBlock = ankoView({ TrainingBlockView(it, callback) }, theme = 0) {}

            // A gray 1dp line over a white 1dp line forms each divider.
            frameLayout {
                backgroundColor = getColor(R.color.dividerGray)
                layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
            }
            frameLayout {
                backgroundColor = getColor(R.color.white)
                layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
            }

            secondBlock = ankoView({ StatisticLevelView(it) }, theme = 0) {}

            // Same two-line divider, inset by 32dp on both sides.
            verticalLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }
                backgroundColor = getColor(R.color.grayBg)
                frameLayout {
                    layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                    backgroundColor = getColor(R.color.dividerGray)
                }
                frameLayout {
                    layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                    backgroundColor = getColor(R.color.white)
                }
            }

            verticalLayout {
                val blockParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                this.topPadding = dip(16)
                this.leftPadding = dip(16)
                this.rightPadding = dip(16)
                blockParams.gravity = Gravity.CENTER
                layoutParams = blockParams

                thirdBlock = ankoView({ SpeedMemoryView(it) }, theme = 0) {}
            }

            verticalLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }
                frameLayout {
                    layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                    backgroundColor = getColor(R.color.dividerGray)
                }
                frameLayout {
                    layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                    backgroundColor = getColor(R.color.white)
                }
            }

            // The day list is not checked by the scroll listener, so it animates only through the
            // flag passed to showFourthBlock.
            fourBlock = ankoView({ DayProgressList(it) }, theme = 0) {}
        }
        // The listener is registered once, during construction.
        addScrollListener()
    }

    // A single Rect is shared by every scroll event to avoid allocating one per event, and each
    // visibility check below overwrites it.
    val scrollBounds = Rect()

    // Starts each block's animation once at least half of it is visible.
    private fun addScrollListener() {
        // getLocalVisibleRect fills scrollBounds with the on-screen part of the block in the
        // block's own coordinates and returns false when none of it shows. For a block 400 px
        // tall, 200 visible px start the animation, while 199 px only log. Blocks whose animated
        // flag is already true are skipped.
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            getHitRect(scrollBounds)
            if (!firstBlock.animated && firstBlock.getLocalVisibleRect(scrollBounds)) {
                if (firstBlock.getLocalVisibleRect(scrollBounds)
                    && scrollBounds.height() >= firstBlock.height / 2
                ) {
                    firstBlock.playAnimation()
                } else {
                    Log.i("SCROLL", "showing rect first is small")
                }
            }

            if (!secondBlock.animated && secondBlock.getLocalVisibleRect(scrollBounds)) {
                if (secondBlock.getLocalVisibleRect(scrollBounds)
                    && scrollBounds.height() >= secondBlock.height / 2
                ) {
                    secondBlock.playAnimation()
                } else {
                    Log.i("SCROLL", "showing rect second is small")
                }
            }
            if (!thirdBlock.animated && thirdBlock.getLocalVisibleRect(scrollBounds)) {
                if (thirdBlock.getLocalVisibleRect(scrollBounds)
                    && scrollBounds.height() >= thirdBlock.height / 2
                ) {
                    thirdBlock.playAnimation()
                } else {
                    Log.i("SCROLL", "showing rect third is small")
                }
            }
        }
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    // Each show method forwards its data and animated flag unchanged to the matching block.
    override fun showFourthBlock(list: List<DayProgress>, animated: Boolean) {
        fourBlock.setItems(list, animated)
    }

    override fun showThirdBlock(model: ModelThirdBlock, animated: Boolean) {
        thirdBlock.bindModel(model, animated)
    }

    override fun showSecondBlock(model: ModelSecondBlock, animated: Boolean) {
        secondBlock.bindModel(model, animated)
    }

    override fun showFirstBlock(model: ModelFirstBlock, animated: Boolean) {
        firstBlock.bind(model, animated)
    }

    // Injection must come before attachView and onStart, because both calls read the lateinit
    // presenter. The presenter gets the view before onStart so it can push data into the blocks
    // straight away.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    // Unregisters the scroll listener and then stops the presenter.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        presenter.onStop()
    }

    override fun getHostContext(): Context = context

    override fun isFullScreen(): Boolean = false

    override fun shouldShowBottomBar(): Boolean = true

    // Requires the hosting context to be a MainActivity, otherwise the cast throws
    // ClassCastException.
    override fun closeHost() {
        (context as MainActivity).selectTasksTab()
    }
}
