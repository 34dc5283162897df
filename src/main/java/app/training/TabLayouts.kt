/*
 * Builds the top bar of the levels-and-themes screen. It is a 56dp frame in the dark primary
 * colour that holds an inflated toolbar, whose navigation icon goes back, and an inflated tab
 * layout, which is returned to the caller. createPager adds an empty ViewPager for the tab
 * content.
 */
package app.training

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import android.widget.Toolbar

import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*
import org.jetbrains.anko.support.v4.viewPager

fun LevelsThemesView.createTabLayout(): TabLayout {
    // Assigned inside the frameLayout builder so the created TabLayout can be returned; the
    // non-null assertion at the end relies on that block running.
    var tabLayout: TabLayout? = null
    frameLayout {
        layoutParams = FrameLayout.LayoutParams(matchParent, dip(56))
        backgroundColor = getColor(R.color.colorPrimaryDark)

        include<Toolbar>(R.layout.toolbar) {
            navigationIconResource = R.drawable.ic_toolbar
            setNavigationOnClickListener {
                Navigator.navigateBack(ctx())
            }
        }

        tabLayout = include<TabLayout>(R.layout.tabs) {}
    }
    return tabLayout!!
}

fun LevelsThemesView.createPager(): ViewPager {
    // Added with default layout params and no adapter.
    val tabsContent = viewPager {  }
    return tabsContent
}
