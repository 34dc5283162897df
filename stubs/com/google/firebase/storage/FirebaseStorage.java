// Stand-in for Firebase Storage's com.google.firebase.storage.FirebaseStorage (firebase-storage is not
// served by any registry reached here): the bucket is a local folder, named by the system property
// firebase.storage.dir; downloads copy files out of it.
package com.google.firebase.storage;

import java.io.File;

public final class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The folder that holds the bucket's files, or null when the setting is absent. */
    File root() {
        String dir = System.getProperty("firebase.storage.dir");
        return dir == null ? null : new File(dir);
    }
}
