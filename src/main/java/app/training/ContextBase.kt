package app.training

import android.content.Context

/**
 * Open so subclasses can extend PagerView while taking only a Context in their constructor.
 */
open class ContextBase(ctx: Context) : PagerView(ctx)
