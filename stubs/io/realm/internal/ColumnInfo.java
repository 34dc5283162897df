// Stand-in for Realm's io.realm.internal.ColumnInfo: column indexes of one class, by property name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indexes;

    protected ColumnInfo(int columnCount) {
        indexes = new HashMap<>(columnCount);
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getPropertyIndex(columnName);
        indexes.put(columnName, index);
        return index;
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
