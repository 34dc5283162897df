/*
 * Hosts the main screen: a full-size content frame stacked above a bottom navigation bar, with all
 * screen logic handed to an injected FeedPresenter. Tab taps go to the presenter's showStatistics,
 * showTasks or showPreferences. The presenter gets this activity as its context and is started in
 * onCreate. It is refreshed and subscribed in onStart, unsubscribed in onStop, and destroyed in
 * onDestroy, where the speaker is also shut down. Other public methods let callers hide or show
 * the bar, switch between primary and accent colours, select a tab, restart sync or reset app
 * state.
 */
package com.eldanix.study.vocabulary.presentation.main

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko.UI
import org.jetbrains.anko.above
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import app.training.AudioControlActivity
import app.training.FeedPresenter
import app.training.TtsSpeaker
import android.support.v4.content.ContextCompat
import app.training.getLocalizedString
import app.training.hide
import app.training.hideSoftKeyboard
import app.training.makeVisible
import org.jetbrains.anko.*

class MainActivity : AudioControlActivity() {

    // Shut down in onDestroy, so it must be assigned by then or the lateinit access throws.
    lateinit var hotAudioPlayer: TtsSpeaker
    lateinit var contentHolder: ViewGroup
    lateinit var bottomNavigation: BottomNavigationView

    lateinit var feedPresenter: FeedPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UI(true) {
            relativeLayout {

                // Placed above the bar through above(R.id.bottom_navigation), which only works if
                // the included layout carries that id.
                contentHolder = frameLayout {
                }.lparams(matchParent, matchParent) {
                    above(R.id.bottom_navigation)
                }


                bottomNavigation = include<BottomNavigationView>(R.layout.bottom_navigation) {
                    // Set default selection
                    selectedItemId = R.id.action_tasks
                    // The listener is attached after the default selection is set, so that
                    // selection never calls feedPresenter, which is not injected until after this
                    // block.
                    setOnNavigationItemSelectedListener {
                        when (it.itemId) {
                            R.id.action_statistics -> {
                                feedPresenter.showStatistics()
                            }
                            R.id.action_tasks -> {
                                feedPresenter.showTasks()
                            }
                            R.id.action_preferences -> {
                                feedPresenter.showPreferences()
                            }
                        }
                        // Returning true marks the tapped item as selected, even for an id none of
                        // the branches handle.
                        true
                    }
                }

            }
        }


        // Fills the lateinit fields; nothing may touch feedPresenter or hotAudioPlayer before this
        // point.
        App.appComponent.inject(this)


        // The context is set before onStart so the presenter can reach the activity as soon as it
        // starts.
        feedPresenter.context = this
        feedPresenter.onStart()

        // ADJUST_NOTHING stops the window from resizing or panning for the keyboard, so the bottom
        // bar keeps its place.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onStart() {
        super.onStart()
        // Titles are recomputed on every start, not only once in onCreate.
        updateMenuTitles()
        feedPresenter.refreshView()
        feedPresenter.subscribe()
    }

    override fun onStop() {
        // Mirrors the subscribe call in onStart, so the subscription is only held while the
        // activity is started.
        feedPresenter.unsubscribe()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    fun startSync() {
        feedPresenter.startSync()
    }

    override fun onDestroy() {
        feedPresenter.onDestroy()
        super.onDestroy()
        hotAudioPlayer.shutdown()
    }


    // true hides the bottom bar and false shows it again; the content frame's size is not changed
    // here.
    fun setFullScreen(toFull: Boolean) {
        if (toFull) {
            bottomNavigation.hide()
        } else {
            bottomNavigation.makeVisible()
        }
    }


    // Reconfigures Realm through the App, then rebuilds the tab titles.
    fun resetAppState() {
        (application as App).reconfigureRealm()
        updateMenuTitles()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super.onActivityResult runs only when the presenter's handler returns true.
        if (feedPresenter.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Each title comes from getLocalizedString on the first child of the content root; if that
    // child is missing, the safe calls give null and the title is set to null.
    private fun updateMenuTitles() {
        bottomNavigation.menu.findItem(R.id.action_statistics).title =
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.getLocalizedString(
                        R.string.main_menu_statistics
                )
        bottomNavigation.menu.findItem(R.id.action_tasks).title =
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.getLocalizedString(
                        R.string.main_menu_tasks
                )
        bottomNavigation.menu.findItem(R.id.action_preferences).title =
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.getLocalizedString(
                        R.string.main_menu_preferences
                )
    }

    fun setPrimaryTheme() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        bottomNavigation.setItemBackgroundResource(R.color.colorPrimary)
    }

    fun setAccentTheme() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorAccent)
        bottomNavigation.setItemBackgroundResource(R.color.colorAccent)
    }

    // Setting selectedItemId goes through the item-selected listener, so the presenter's matching
    // show method runs as for a tap.
    fun selectTasksTab() {
        bottomNavigation.selectedItemId = R.id.action_tasks
    }

    fun selectStatisticsTab() {
        bottomNavigation.selectedItemId = R.id.action_statistics
    }


}
