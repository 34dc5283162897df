// Stand-in for Realm's io.realm.internal.Row: one row's values by column index.
package io.realm.internal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Realm's, where Row is an interface over native rows, this is a class that holds values in
 * a map by column index.
 */
public class Row {
    private final Table table;
    private final long index;
    final Map<Long, Object> values = new HashMap<>();

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public long getIndex() { return index; }
    public Table getTable() { return table; }
    public boolean isNull(long column) { return values.get(column) == null; }
    public String getString(long column) { return (String) values.get(column); }
    public Date getDate(long column) { return (Date) values.get(column); }
    public long getLong(long column) { return (Long) values.get(column); }
    public boolean getBoolean(long column) { return (Boolean) values.get(column); }
    public void setNull(long column) { values.put(column, null); }
    public void setDate(long column, Date value) { values.put(column, value); }
    public void setLong(long column, long value) { values.put(column, value); }
    public void setBoolean(long column, boolean value) { values.put(column, value); }

    public OsList getLinkList(long column) {
        return (OsList) values.computeIfAbsent(column, c -> new OsList());
    }
}
