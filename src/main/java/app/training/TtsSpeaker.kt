/*
 * Plays sound files through a MediaPlayer and speaks words through a TextToSpeech engine. The
 * engine initialises asynchronously; its callback sets UK English, then picks a male or female
 * voice by fixed name from the stored selectedVoice preference. selectVoice repeats that choice on
 * demand and reports it through an Observable, and shutdown stops and releases both the engine and
 * the player.
 */
package app.training

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import io.reactivex.Observable
import java.util.Locale

class TtsSpeaker(private val context: Context, private val preferences: PreferenceStore) {
    private var player = MediaPlayer()
    /**
     * Delegated to the stored preference, so each read goes to SharedPreferences; only the value
     * "Alex" selects the male voice, and any other value selects the female one.
     */
    private var appVoice by preferences.selectedVoice
    private val tts: TextToSpeech = TextToSpeech(context) { status: Int ->
        if (status != TextToSpeech.ERROR) {
            try {
                tts.language = Locale.UK
                if (appVoice == "Alex") {
                    val voice = tts?.voices?.filter { it -> it.name == "en-us-x-sfg#male_1-local" }?.firstOrNull()
                    if (voice != null) tts?.voice = voice
                } else {
                    val voice = tts?.voices?.filter { it -> it.name == "en-us-x-sfg#female_1-local" }?.firstOrNull()
                    if (voice != null) tts?.voice = voice
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    fun playSound(uri: Uri) {
        try {
            player?.release()
            // Each call releases the previous player and builds a new one; prepare runs
            // synchronously, so a bad uri lands in the catch and nothing plays.
            player = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnCompletionListener(CompletionReleaser)
                setDataSource(context, uri)
                prepare()
                start()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun speak(word: String) {
        // QUEUE_FLUSH drops any utterance still queued, and the word itself serves as the
        // utterance id.
        tts?.speak(word, TextToSpeech.QUEUE_FLUSH, null, word)
    }

    fun shutdown() {
        try {
            // The engine goes first: stop throws on a player already released after playing.
            tts?.stop()
            tts?.shutdown()
            player.stop()
            player.release()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    fun selectVoice(voice: String): Observable<Boolean> {
        // The lookup runs on subscription; success stays false when no installed voice has the
        // fixed name or setVoice does not return SUCCESS.
        return Observable.create { emitter ->
            var success = false
            try {
                if (voice == "Alex") {
                    val voice = tts?.voices?.filter { it.name == "en-us-x-sfg#male_1-local" }?.firstOrNull()
                    success = voice?.let { tts.setVoice(it) == TextToSpeech.SUCCESS } ?: false
                } else {
                    val voice = tts?.voices?.filter { it.name == "en-us-x-sfg#female_1-local" }?.firstOrNull()
                    success = voice?.let { tts.setVoice(it) == TextToSpeech.SUCCESS } ?: false
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                if (!emitter.isDisposed) emitter.onError(exception)
            }
            if (!emitter.isDisposed) {
                emitter.onNext(success)
                emitter.onComplete()
            }
        }
    }

    private object CompletionReleaser : MediaPlayer.OnCompletionListener {
        override fun onCompletion(player: MediaPlayer) {
            player.release()
        }
    }
}
