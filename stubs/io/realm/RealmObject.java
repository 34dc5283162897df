// Stand-in for Realm's io.realm.RealmObject: model objects are plain instances; a managed one
// belongs to a RealmStore (see Realm.java).
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realm$store;

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store != null;
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public boolean isManaged() {
        return realm$store != null;
    }

    public boolean isValid() {
        return realm$store == null || !realm$store.deleted;
    }

    /** Takes this object out of its store; the store is written on the next commit. */
    public final void deleteFromRealm() {
        // No write transaction is needed here, and the object ends unmanaged and valid; Realm
        // requires one and leaves it invalid.
        if (realm$store == null) {
            throw new IllegalStateException("Only managed objects can be deleted.");
        }
        realm$store.table(getClass()).removeIf(o -> o == this);
        realm$store = null;
    }
}
