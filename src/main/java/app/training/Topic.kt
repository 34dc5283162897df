/*
 * Realm-stored topic with display text, enabled, selected and order flags, and its grouped words.
 */
package app.training

import io.realm.RealmList
import io.realm.RealmObject

open class Topic(
    var id: Long = 0,
    var title: String? = null,
    var subtitle: String? = null,
    var enabled: Boolean = false,
    var order: Long = 0,
    var selected: Boolean = false,
    var words: RealmList<Word> = RealmList()
) : RealmObject()
