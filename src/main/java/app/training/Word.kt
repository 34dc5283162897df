/*
 * Realm model of a vocabulary word whose equality and hash use only id, so two Words with the same
 * id are equal whatever their other fields hold. isLearnedFlag reads learned.
 */
package app.training

import io.realm.RealmObject

open class Word(
        var id: Long = 0,
        var translation: String = "",
        var transcription: String? = null,
        var writing: String = "",
        var learned: Boolean = false,
        var enabled: Boolean = false,
        var level: Int = 0
): RealmObject() {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (javaClass != other?.javaClass) false else id == (other as Word).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}

val Word.isLearnedFlag: Boolean get() = learned
