/*
 * Moves an Observable's subscription work onto the IO scheduler and delivers its results on the
 * Android main thread.
 */
package app.training

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> deferOnMainThread(func: Observable<T>): Observable<T> =
    Observable.defer<T> { func.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

/**
 * JvmName stops this extension from clashing with the top-level function of the same JVM
 * signature.
 */
@JvmName("deferOnMainThreadExt") fun <T> Observable<T>.deferOnMainThread(): Observable<T> = deferOnMainThread(this)
