package app.training

import android.content.Context
import android.support.v4.view.ViewPager

/**
 * Open so subclasses can extend ViewPager while taking only a Context in their constructor.
 */
open class ContextBase(ctx: Context) : ViewPager(ctx)
