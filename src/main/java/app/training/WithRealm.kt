package app.training

import io.realm.Realm

/**
 * Runs block on the default Realm and leaves it open: callers return its live results and change
 * its objects afterwards.
 */
inline fun <T> withRealm(block: Realm.() -> T): T = Realm.getDefaultInstance().block()
