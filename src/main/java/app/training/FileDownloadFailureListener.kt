package app.training

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.ObservableEmitter
import java.io.File

/**
 * Deletes the file created for the download and emits it, so failures never signal onError and
 * downloadVoiceFile's flatMap gives false for the missing file.
 */
internal class FileDownloadFailureListener(private val emitter: ObservableEmitter<File>, private val file: File) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        file.delete()
        emitter.onNext(file)
        emitter.onComplete()
    }
}
