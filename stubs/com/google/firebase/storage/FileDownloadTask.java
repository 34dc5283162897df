// Stand-in for Firebase Storage's com.google.firebase.storage.FileDownloadTask (not served by any
// registry reached here): the copy runs when the task is made; listeners added later get its outcome.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask {
    private TaskSnapshot snapshot;
    private Exception failure;

    FileDownloadTask(File source, File destination) {
        if (source == null) {
            failure = new IOException("firebase.storage.dir is not set");
            return;
        }
        if (!source.isFile()) {
            failure = new FileNotFoundException("Object does not exist at location: " + source);
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            snapshot = new TaskSnapshot();
        } catch (IOException e) {
            failure = e;
        }
    }

    /**
     * Listeners run at once on the caller's thread, while Firebase Storage calls them later on the
     * main thread.
     */
    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) listener.onSuccess(snapshot);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (failure != null) listener.onFailure(failure);
        return this;
    }

    public class TaskSnapshot {
    }
}
