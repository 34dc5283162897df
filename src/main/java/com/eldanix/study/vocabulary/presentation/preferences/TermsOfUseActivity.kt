package com.eldanix.study.vocabulary.presentation.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.text.util.Linkify
import android.view.ViewManager
import app.training.AnkoContextImpl
import app.training.AnkoInternals
import app.training.AudioControlActivity
import app.training.Dimens
import app.training.FrameFactory
import app.training.MarginSetter
import app.training.Navigator
import app.training.addToolbar
import app.training.ViewFactories
import app.training.ViewStyler
import app.training.getColor
import app.training.getLocalizedString
import com.learn.english.study.vocabulary.memories.R

/**
 * Static terms screen: a toolbar with back navigation above a padded column holding a bold title,
 * a tappable link and a bold subscription heading.
 */
class TermsOfUseActivity : AudioControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ankoContext = AnkoContextImpl(this, this, true)
        val rootManager: ViewManager = ankoContext
        val root = FrameFactory.verticalLayoutFactory(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(rootManager), 0))
        root.addToolbar(root.getLocalizedString(R.string.preferences_rules)) {
            Navigator.navigateBack(this@TermsOfUseActivity)
        }

        val content = FrameFactory.verticalLayoutFactory(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(root), 0))
        // 24dp is converted to pixels for the current screen density and used on all four sides.
        val contentPadding = Dimens.dip(content.context, 24)
        content.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)

        val title = ViewFactories.textViewFactory(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        title.setTypeface(null, Typeface.BOLD)
        ViewStyler.setTextColor(title, title.getColor(R.color.mediumGray2))
        title.textSize = 18f
        title.text = title.getLocalizedString(R.string.terms_title)
        AnkoInternals.addView(content, title)

        val link = ViewFactories.textViewFactory(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        // The gap above the link is top padding inside the text view, so it does not depend on the
        // parent's layout params.
        MarginSetter.setTopPadding(link, Dimens.dip(link.context, 12))
        ViewStyler.setTextColor(link, link.getColor(R.color.lightBlue))
        link.textSize = 16f
        link.text = "http://terms.example/terms.html"
        // Linkify turns the URL text into a clickable span, so the text has to be set before this
        // call.
        Linkify.addLinks(link, Linkify.WEB_URLS)
        AnkoInternals.addView(content, link)

        val subscriptionInfo = ViewFactories.textViewFactory(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(content), 0))
        MarginSetter.setTopPadding(subscriptionInfo, Dimens.dip(subscriptionInfo.context, 35))
        subscriptionInfo.setTypeface(null, Typeface.BOLD)
        ViewStyler.setTextColor(subscriptionInfo, subscriptionInfo.getColor(R.color.mediumGray2))
        subscriptionInfo.textSize = 18f
        subscriptionInfo.text = subscriptionInfo.getLocalizedString(R.string.terms_subscription_information)
        AnkoInternals.addView(content, subscriptionInfo)

        // The tree is assembled bottom-up: content joins root once it is filled, and root goes to
        // the manager last.
        AnkoInternals.addView(root, content)
        AnkoInternals.addView(rootManager, root)
    }
}
