// Stand-in for Realm's io.realm.RealmList: a plain list whose model elements are stored with the
// object holding it.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private final boolean managed;

    public RealmList() {
        managed = false;
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        // The arguments are ignored and the list is a plain ArrayList, unlike Realm's
        // OsList-backed managed list.
        managed = true;
    }

    public boolean isManaged() {
        return managed;
    }
}
