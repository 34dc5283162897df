package app.training

import android.support.v4.view.PagerAdapter

/**
 * Common supertype of the training pager adapters. Each subclass builds its own pages in
 * instantiateItem.
 */
abstract class BasePagerAdapter : PagerAdapter()
