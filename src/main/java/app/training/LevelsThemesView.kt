/*
 * Vertical layout with a tab strip bound to a pager holding a levels tab and a themes tab, driven
 * by an injected presenter. Injection, attaching and onStart happen only when the view attaches to
 * a window, so the presenter is unavailable before then. onSettingsLoaded replaces the pager
 * adapter with a fresh level radio list and the reused themes list, then fills that list.
 */
package app.training

import android.content.Context
import android.support.v4.view.ViewPager
import javax.inject.Inject
import kotlin.properties.Delegates

import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko.*

class LevelsThemesView(context: Context) : _LinearLayout(context), LevelsThemesContract.SettingsView {

    // Created once and reused on every settings load, this forwards each theme checkbox toggle to
    // the presenter.
    private val themesTab by lazy(LazyThreadSafetyMode.NONE) {
        ThemesListView(context, { topic, selected -> presenter.updateTheme(topic, selected) })
    }

    private var pager: ViewPager by Delegates.notNull()

    @Inject lateinit var presenter : LevelsThemesPresenter

    init {
        orientation = VERTICAL

        val tabLayout = createTabLayout()
        pager = createPager()

        tabLayout.setupWithViewPager(pager)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    override fun onSettingsLoaded(selectedLevel: Int, levels: List<String>, themes: List<Topic>) {
        pager.adapter = TabPagerAdapter(listOf(
                TabPagerAdapter.TabItem(getLocalizedString(R.string.tab_levels), LevelRadioGroup(context, selectedLevel, levels, { presenter.setLevel(it) })),
                TabPagerAdapter.TabItem(getLocalizedString(R.string.tab_themes), themesTab)))

        themesTab.setThemes(themes)
    }

    override fun ctx(): Context = context
}
