// Stand-in for Realm's io.realm.internal.Table: named rows of values.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Unlike Realm's, getUncheckedRow here appends empty rows up to the index asked for, so every
 * setter can create rows; isDefault is ignored.
 */
public class Table {
    public static final long NO_MATCH = -1;

    private final String name;
    private final List<Row> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Row getUncheckedRow(long index) {
        while (rows.size() <= index) {
            rows.add(new Row(this, rows.size()));
        }
        return rows.get((int) index);
    }

    public long findFirstString(long column, String value) {
        for (Row row : rows) {
            if (value != null && value.equals(row.values.get(column))) return row.getIndex();
        }
        return NO_MATCH;
    }

    public void setNull(long column, long row, boolean isDefault) { getUncheckedRow(row).setNull(column); }
    public void setDate(long column, long row, Date value, boolean isDefault) { getUncheckedRow(row).setDate(column, value); }
    public void setLong(long column, long row, long value, boolean isDefault) { getUncheckedRow(row).setLong(column, value); }
    public void setBoolean(long column, long row, boolean value, boolean isDefault) { getUncheckedRow(row).setBoolean(column, value); }
}
