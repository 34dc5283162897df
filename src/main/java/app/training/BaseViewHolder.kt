/*
 * ViewHolder base bound to items of type T; the layout constructor inflates layoutRes with
 * parent's layout params but does not attach it, since RecyclerView attaches holders itself.
 */
package app.training

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseViewHolder<in T> : RecyclerView.ViewHolder {

    constructor(view: View) : super(view)

    constructor(parent: ViewGroup, layoutRes: Int) : this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    abstract fun bind(item: T, position: Int)
}
