// Stand-in for Realm's io.realm.RealmSchema: the classes of a Realm file being migrated, by simple
// class name.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Map<String, List<Map<String, Object>>> tables;

    RealmSchema(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    public RealmObjectSchema get(String className) {
        if (tables != null) {
            for (Map.Entry<String, List<Map<String, Object>>> entry : tables.entrySet()) {
                if (entry.getKey().equals(className) || entry.getKey().endsWith("." + className)) {
                    return new RealmObjectSchema(entry.getKey(), entry.getValue());
                }
            }
        }
        return null;
    }

    /** The store keeps plain objects, not proxy columns, so there is no column info to give. */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The Realm stand-in keeps no proxy column info");
    }
}
