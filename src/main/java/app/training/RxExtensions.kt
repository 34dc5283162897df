package app.training

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.training.bru

/**
 * Nothing runs until subscribed, and results are delivered on the Android main thread.
 */
fun <T> deferOnMainThread(func: Observable<T>): Observable<T> =
    Observable.defer<T> { func.subscribeOn(bru.Mw()).observeOn(AndroidSchedulers.mainThread()) }

@JvmName("deferOnMainThreadExt") fun <T> Observable<T>.deferOnMainThread(): Observable<T> = deferOnMainThread(this)
