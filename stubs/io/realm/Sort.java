// Stand-in for Realm's io.realm.Sort (Realm's native code cannot run on the JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
