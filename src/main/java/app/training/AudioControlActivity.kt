/*
 * Base activity that makes the hardware volume keys adjust the music audio stream while any
 * subclass is in front.
 */
package app.training

import android.app.Activity
import android.media.AudioManager
import android.os.Bundle

abstract class AudioControlActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
    }
}
