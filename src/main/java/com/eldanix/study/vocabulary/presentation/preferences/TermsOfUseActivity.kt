/*
 * Shows the terms-of-use screen: a vertical layout with a toolbar, followed by a padded column
 * holding a bold title, a tappable web address and a bold subscription heading. Views are built
 * through Anko's internal helpers rather than its DSL, so each child is created, styled and added
 * to its parent by hand. The finished tree is attached to the activity only by the last call in
 * onCreate.
 */
package com.eldanix.study.vocabulary.presentation.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.text.util.Linkify
import android.view.ViewManager
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.internals.AnkoInternals
import app.training.AudioControlActivity
import app.training.Navigator
import app.training.addToolbar
import app.training.getColor
import app.training.getLocalizedString
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*
import android.widget.TextView
import android.widget.LinearLayout

class TermsOfUseActivity : AudioControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The third argument makes the context set the first view added to it as the activity's
        // content view.
        val ankoContext = AnkoContextImpl(this, this, true)
        val rootManager: ViewManager = ankoContext
        val root = _LinearLayout(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rootManager), 0)).apply { orientation = LinearLayout.VERTICAL }
        // addToolbar gets the localized title and a click handler that calls
        // Navigator.navigateBack with this activity.
        root.addToolbar(root.getLocalizedString(R.string.preferences_rules)) {
            Navigator.navigateBack(this@TermsOfUseActivity)
        }

        val content = _LinearLayout(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(root), 0)).apply { orientation = LinearLayout.VERTICAL }
        val contentPadding = content.context.dip(24)
        content.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)

        val title = TextView(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        title.setTypeface(null, Typeface.BOLD)
        title.setTextColor(title.getColor(R.color.mediumGray2))
        title.textSize = 18f
        title.text = title.getLocalizedString(R.string.terms_title)
        AnkoInternals.addView(content, title)

        val link = TextView(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        link.topPadding = link.context.dip(12)
        link.setTextColor(link.getColor(R.color.lightBlue))
        link.textSize = 16f
        link.text = "http://terms.example/terms.html"
        // Turns the web address in the text into a clickable span that opens it when tapped.
        Linkify.addLinks(link, Linkify.WEB_URLS)
        AnkoInternals.addView(content, link)

        val subscriptionInfo = TextView(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        subscriptionInfo.topPadding = subscriptionInfo.context.dip(35)
        subscriptionInfo.setTypeface(null, Typeface.BOLD)
        subscriptionInfo.setTextColor(subscriptionInfo.getColor(R.color.mediumGray2))
        subscriptionInfo.textSize = 18f
        subscriptionInfo.text = subscriptionInfo.getLocalizedString(R.string.terms_subscription_information)
        AnkoInternals.addView(content, subscriptionInfo)

        AnkoInternals.addView(root, content)
        // Adding root to the Anko context is what sets it as the content view; every child is
        // added before this, so the tree is complete when it appears.
        AnkoInternals.addView(rootManager, root)
    }
}
