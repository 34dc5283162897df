// Stand-in for Firebase Storage's com.google.firebase.storage.StorageReference (not served by any
// registry reached here): a path inside the local bucket folder of FirebaseStorage.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Copies the file at this path of the bucket folder to destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        File root = storage.root();
        return new FileDownloadTask(root == null ? null : new File(root, path), destinationFile);
    }
}
