// Stand-in for Realm's io.realm.RealmFieldType, as named by the decompiled proxies.
package io.realm;

/**
 * Realm's own enum has more types, such as FLOAT and BINARY.
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DATE, DOUBLE, OBJECT, LIST
}
