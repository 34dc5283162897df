/*
 * Realm migration that, when the stored schema is version 13 or below, marks translation and
 * writing on the Word class as required; any two instances compare equal, which fits the constant
 * hash code.
 */
package app.training

import io.realm.DynamicRealm
import io.realm.RealmMigration

class HotMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        if (oldVersion <= 13) {
            schema.run {
                get("Word").apply {
                    this?.setRequired("translation", true)
                    this?.setRequired("writing", true)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // The class check runs first, so the cast happens only for a HotMigration, and
        // schemaVersion is 14 in every instance.
        return javaClass == other?.javaClass
                && schemaVersion == (other as HotMigration).schemaVersion
    }

    override fun hashCode(): Int {
        return 37
    }

    private val schemaVersion = 14
}
