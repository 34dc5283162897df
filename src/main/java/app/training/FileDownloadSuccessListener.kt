/*
 * Completes the download Observable when Firebase Storage reports success by emitting the target
 * file once and then completing, so downstream code receives the downloaded file.
 */
package app.training

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import io.reactivex.ObservableEmitter
import java.io.File

internal class FileDownloadSuccessListener(private val emitter: ObservableEmitter<File>, private val file: File) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    override fun onSuccess(state: FileDownloadTask.TaskSnapshot) {
        emitter.onNext(file)
        emitter.onComplete()
    }
}
