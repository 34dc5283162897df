/*
 * Resolves a word's locally stored MP3 into a file Uri for playback. getWordAudioUri first
 * requests storage read permission, then builds a path from the selected voice, the word's topic
 * and the word id. A denied permission, a missing file or an error in the stream each yields
 * Uri.EMPTY.
 */
package app.training

import android.Manifest
import android.app.Activity
import android.net.Uri
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction
import java.io.File

class WordAudioLoader(
    preferences: PreferenceStore,
    private val topicsDataSource: TopicRepository
) {

    private val voice by preferences.selectedVoice

    fun findTopicForWord(word: Word): Topic = topicsDataSource.findTopicByWord(word)

    fun getWordAudioUri(activity: Activity, word: Word): Observable<Uri> {
        // The seed value is ignored; it only starts the chain that triggers the permission
        // request.
        return Observable.just(false)
                .flatMap(StoragePermissionRequest(activity))
                .map { granted ->
                    if (!granted) {
                        Uri.EMPTY
                    } else {
                        // Audio files are prefixed with M for the "Alex" voice, F otherwise
                        val gender = if (voice == "Alex") "M" else "F"
                        val topic = findTopicForWord(word)
                        // Example: voice Alex, topic 3, word 12 gives brightfiles/M3/M12.mp3 under
                        // the app files directory.
                        val file = File("${activity.filesDir.absolutePath}/brightfiles/$gender${topic.id}/$gender${word.id}.mp3")
                        if (file.exists()) {
                            Uri.parse("file:${file.absolutePath}")
                        } else {
                            Uri.EMPTY
                        }
                    }
                }
                .onErrorReturn(UriErrorFallback)
    }

    private class StoragePermissionRequest(private val activity: Activity) : RxFunction<Boolean, Observable<Boolean>> {
        override fun apply(granted: Boolean): Observable<Boolean> = RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Errors, including permission-request failures, reach subscribers as Uri.EMPTY instead of
     * onError.
     */
    private object UriErrorFallback : RxFunction<Throwable, Uri> {
        override fun apply(t: Throwable): Uri = Uri.EMPTY
    }

}
