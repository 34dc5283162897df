// Stand-in for Realm's io.realm.RealmResults: the objects a query found, in order. The objects
// are the stored ones, so changes to them are seen by every holder.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        // Fixed at query time, unlike Realm's results, which update as objects are added or
        // deleted.
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
