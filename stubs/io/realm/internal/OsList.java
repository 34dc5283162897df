// Stand-in for Realm's io.realm.internal.OsList: a link list of row indexes.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsList {
    private final List<Long> rows = new ArrayList<>();

    public void setRow(long pos, long row) {
        rows.set((int) pos, row);
    }

    public void addRow(long row) {
        rows.add(row);
    }

    public void removeAll() {
        rows.clear();
    }

    public long size() {
        return rows.size();
    }
}
