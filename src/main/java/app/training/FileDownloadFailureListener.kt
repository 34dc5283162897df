package app.training

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.ObservableEmitter
import java.io.File

/**
 * Emits the file just as on success, so failures never signal onError.
 */
internal class FileDownloadFailureListener(private val emitter: ObservableEmitter<File>, private val file: File) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        emitter.onNext(file)
        emitter.onComplete()
    }
}
