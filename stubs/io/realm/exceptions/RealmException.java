// Stand-in for Realm's io.realm.exceptions.RealmException (Realm's native code cannot run on the JVM).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
