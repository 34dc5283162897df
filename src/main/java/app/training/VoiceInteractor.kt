/*
 * Downloads and unpacks per-word voice clips from Firebase Storage. downloadVoiceFile chooses a
 * male or female folder and prefix from the selected voice. It skips the download when the
 * extracted folder already has files; otherwise it fetches the zip into the cache directory, and
 * the listener classes emit that file. flatMap then unzips the file into filesDir/brightfiles, or
 * emits false when it is gone. unzipFile extracts entries with a path check and emits whether
 * extraction finished without an exception. The class also lists selected topics and checks
 * whether the default Realm has data.
 */
package app.training

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

class VoiceInteractor(
    private val context: Context,
    private val userDataSource: UserManager,
    private val topicsDataSource: TopicRepository,
    private val progressDataSource: LearningProgressRepository,
    private val preferences: PreferenceStore
) {
    private val storage = FirebaseStorage.getInstance().reference
    private val auth = FirebaseAuth.getInstance()

    val voice: String by preferences.selectedVoice()

    private var currentUser: FirebaseUser? = null
    private val isFirstLaunch by preferences.isFirstLaunch()

    init {
        try {
            // The user is read once at construction; if this throws, the exception is logged and
            // currentUser stays null.
            currentUser = auth.currentUser
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is evaluated once at construction, while voice is read from preferences on each access,
     * so the prefix in downloadVoiceFile follows later voice changes but this folder does not.
     */
    val speechFolder: StorageReference =
        storage.storage.reference.child(if (voice == "Alex") "iOS/Speech/Male" else "iOS/Speech/Female")

    fun getSelectedTopics(): Observable<List<TopicItem>> {
        // distinctBy keeps the first topic for each id. The list is built when getSelectedTopics
        // is called, not on subscription.
        return Observable.just(topicsDataSource
            .findSelectedTopics()
            .distinctBy { it.id }
            .map { TopicItem(it.id, it.selected) })
    }

    fun hasCachedTopics(): Boolean {
        val realm = Realm.getDefaultInstance()
        val isEmpty = realm.isEmpty
        realm.close()
        return !isEmpty
    }

    /**
     * With id 42 and voice "Alex", this fetches iOS/Speech/Male/M42.zip into
     * cacheDir/brightfiles/M42.zip and treats filesDir/brightfiles/M42 as already extracted when
     * it holds files.
     */
    fun downloadVoiceFile(id: Long): Observable<Boolean> {
        return Observable.create<File> { emitter ->
            if (!isNetworkConnected(context)) {
                emitter.onError(Exception("NOT INTERNET"))
            }
            logAction(this@VoiceInteractor, id.toString() + Thread.currentThread().name)
            var speechesPrefix = "F"
            if (voice == "Alex") {
                speechesPrefix = "M"
            }
            val fileRef = speechFolder.child(speechesPrefix + id + ".zip")

            val tempDirPath = context.cacheDir.absolutePath + "/brightfiles"
            val dirFile = File(tempDirPath)
            val targetDirPath = context.filesDir.absolutePath + "/brightfiles"
            val targetDirFile = File(targetDirPath)

            val folderTarget = File(targetDirFile.absolutePath + "/" + speechesPrefix + id)

            val file = File(dirFile, speechesPrefix + id + ".zip")

            // This path emits the cache zip without downloading. flatMap then emits false if that
            // zip is gone, or unzips it again if it still exists.
            if (folderTarget.exists() && folderTarget.listFiles().isNotEmpty()) {
                emitter.onNext(file)
                emitter.onComplete()
                return@create
            }

            try {
                if (!dirFile.exists()) {
                    // mkdir creates only this last directory level, because cacheDir already
                    // exists.
                    dirFile.mkdir()
                }

                file.createNewFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
                emitter.onNext(file)
                emitter.onComplete()
            }

            // On failure, the failure listener deletes the file, so flatMap emits false.
            fileRef.getFile(file)
                .addOnSuccessListener(FileDownloadSuccessListener(emitter, file))
                .addOnFailureListener(FileDownloadFailureListener(emitter, file))
        }.flatMap { inputFile ->
            if (!inputFile.exists()) {
                return@flatMap Observable.just(false)
            }
            val targetDirPath = context.filesDir.absolutePath + "/brightfiles"
            val targetDirFile = File(targetDirPath)
            // Entries extract relative to brightfiles, so whether the M42 folder appears depends
            // on the entry names inside the zip.
            unzipFile(inputFile, targetDirFile)
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Emits false when extraction throws; the exception is logged.
     */
    fun unzipFile(inputFile: File, outDir: File): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            var extracted = true
            // The stream is opened outside the try. A missing file throws here, reaches the
            // subscriber as onError, and does not produce false.
            val zis = ZipInputStream(BufferedInputStream(FileInputStream(inputFile)))
            try {
                logAction(this@VoiceInteractor, inputFile.absolutePath + " " + Thread.currentThread().name)
                if (inputFile.exists() && inputFile.canRead()) {
                    val buffer = ByteArray(8192)
                    val outDirPath = outDir.canonicalPath

                    var entity = zis.nextEntry
                    while (entity != null) {
                        val fileName = entity.name
                        val newFile = File(outDir, fileName)
                        val newFilePath = newFile.canonicalPath
                        // Zip-slip guard: an entry such as "../x" resolves outside outDir, throws,
                        // and yields false.
                        if (newFilePath != outDirPath && !newFilePath.startsWith(outDirPath + File.separator)) {
                            throw IOException("Entry is outside of the target directory: " + fileName)
                        }
                        // Directory entries create themselves; file entries create their parent
                        // directory.
                        val dir = if (entity.isDirectory) newFile else newFile.parentFile

                        if (!dir.isDirectory && !dir.mkdirs()) {
                            throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                        }

                        if (!entity.isDirectory) {
                            val out = FileOutputStream(newFile)
                            try {
                                var count = zis.read(buffer)
                                while (count != -1) {
                                    out.write(buffer, 0, count)
                                    count = zis.read(buffer)
                                }
                            } finally {
                                out.close()
                                // The zip is deleted after each file entry; the open stream keeps
                                // reading it. A zip with no file entries is left in place.
                                inputFile.delete()
                            }
                        }
                        entity = zis.nextEntry
                    }
                }
            } catch (ex: Exception) {
                // Any exception yields false. Files extracted before the error stay on disk.
                extracted = false
                logAction(this@VoiceInteractor, "ERROR " + inputFile.absolutePath + "  " + Thread.currentThread().name)
                ex.printStackTrace()
            } finally {
                // The stream is closed on both the success and the error path.
                zis.close()
            }

            emitter.onNext(extracted)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())

    }

    companion object {}
}
