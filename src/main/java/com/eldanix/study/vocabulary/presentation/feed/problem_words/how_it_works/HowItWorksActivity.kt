/*
 * Screen that explains problem-word training. It shows a toolbar, an explanation text, a train
 * button, a count label and a word list, all built with Anko inside one scroll view. onCreate
 * builds the views first. It then injects the presenter, attaches itself as the view and starts
 * the presenter. The presenter sends data back through showWords and showWordCount. The button and
 * each word row call back into the presenter.
 */
package com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.training.AudioControlActivity
import app.training.BaseListAdapter
import app.training.Navigator
import app.training.Word
import app.training.HowItWorksPresenter
import app.training.WordViewHolder
import app.training.contextOf
import app.training.getColor
import app.training.getLocalizedQuantityString
import app.training.getLocalizedString
import app.training.addToolbar
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.contentView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.padding
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.*

class HowItWorksActivity : AudioControlActivity(), HowItWorksPresenter.HowItWorksView {

    // Set by App.appComponent.inject in onCreate. Reading it before that throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var presenter : HowItWorksPresenter

    private lateinit var scrollView: NestedScrollView
    // Assigned inside the layout block, so showWordCount must not run until that block has
    // finished.
    private lateinit var wordsCountLabel: TextView
    // Built on first access, which happens while the recycler view is set up. NONE adds no
    // synchronization, so only the main thread should touch it.
    private val wordsAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun getHostContext(): HowItWorksActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anko's Activity.UI builds the views and also sets them as the content view. contentView
        // in showWordCount relies on this.
        UI {
            verticalLayout {
                addToolbar(getLocalizedString(R.string.problem_words_title),
                    true) { Navigator.navigateBack(context) }

                scrollView = nestedScrollView {
                    // Stretches the inner layout to at least the viewport height, so
                    // Gravity.CENTER can centre short content.
                    isFillViewport = true
                    // Lets the scroll view take focus ahead of its children.
                    descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                    verticalLayout {
                        gravity = Gravity.CENTER

                        textView {
                            gravity = Gravity.CENTER
                            text = getLocalizedString(R.string.problem_words_how_it_works)
                            textSize = 14f
                            textColor = getColor(R.color.word_translate_variant)
                            leftPadding = dip(16)
                            topPadding = dip(16)
                            rightPadding = dip(16)
                            bottomPadding = dip(24)
                            isFocusableInTouchMode = true
                        }

                        button {
                            text = getLocalizedString(R.string.problem_words_intro_btn_train)
                            textSize = 16f
                            textColor = getColor(R.color.white)
                            isAllCaps = false
                            backgroundResource = R.drawable.bg_gift
                            setOnClickListener { presenter.showProblemWordsStatistic() }
                        }.lparams(dip(152), dip(48)) {
                            bottomMargin = dip(24)
                        }

                        wordsCountLabel = textView {
                            padding = dip(8)
                            gravity = Gravity.CENTER
                            textSize = 14f
                            textColor = Color.parseColor("#a9a9a9")
                            backgroundColor = Color.parseColor("#e6e6e6")
                        }

                        recyclerView {
                            // Nested scrolling is off, so the outer NestedScrollView does all the
                            // scrolling and the list moves with the text above it.
                            isNestedScrollingEnabled = false
                            layoutManager = LinearLayoutManager(contextOf())
                            // Inside also, the adapter is it and the receiver is the RecyclerView.
                            // So setItemViewCacheSize keeps up to 100 off-screen rows on the list.
                            adapter = wordsAdapter.also { setItemViewCacheSize(100) }
                        }
                    }
                }
            }
        }

        // Injection runs after the views are built. This is fine because the click and row lambdas
        // read presenter only when they are invoked.
        App.appComponent.inject(this)
        // The view must be attached before onStart, so that data the presenter sends has somewhere
        // to go.
        presenter.setView(this)
        presenter.onStart()
    }

    override fun showWords(words: List<Word>) {
        wordsAdapter.setItems(words)
    }

    override fun showWordCount(wordCount: Int) {
        // wordCount is passed twice: once to choose the plural form and once as the number shown.
        // If contentView is null, the label gets null text.
        wordsCountLabel.setText(contentView?.getLocalizedQuantityString(
            R.plurals.label_existing_problem_words, wordCount, wordCount))
    }

    private fun createAdapter() = object : BaseListAdapter<Word, WordViewHolder>() {
        override fun createViewHolder(parent: ViewGroup): WordViewHolder {
            // Each row gets a callback that forwards its argument to presenter.shareWordAudio.
            return WordViewHolder(parent) { presenter.shareWordAudio(it) }
        }
    }
}
