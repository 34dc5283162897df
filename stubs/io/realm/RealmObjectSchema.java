// Stand-in for Realm's io.realm.RealmObjectSchema: one class's raw rows during a migration.
package io.realm;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final List<Map<String, Object>> rows;

    RealmObjectSchema(String className, List<Map<String, Object>> rows) {
        this.className = className;
        this.rows = rows;
    }

    /** A field made required gets its type's empty value where it held null. */
    public RealmObjectSchema setRequired(String field, boolean required) {
        // setRequired(field, false) does nothing here, unlike Realm, which makes the field
        // nullable.
        if (required) {
            Class<?> type;
            try {
                type = RealmStore.field(Class.forName(className), field).getType();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Object empty = type == String.class ? "" : type == Boolean.class ? Boolean.FALSE : type == Date.class ? 0L : 0;
            for (Map<String, Object> row : rows) {
                if (row.get(field) == null) {
                    row.put(field, empty);
                }
            }
        }
        return this;
    }
}
