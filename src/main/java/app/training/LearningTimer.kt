/*
 * Measures the time between start and stop calls, capped at one minute.
 */
package app.training

import kotlin.math.abs
import org.joda.time.DateTime

class LearningTimer {
    private var startTime: DateTime? = null
    private var stopTime: DateTime? = null
    private var limitMillis = minuteMillis

    fun start() {
        startTime = DateTime()
        stopTime = null
    }

    fun stop() {
        this.stopTime = DateTime()
    }

    /**
     * A missing start or stop counts as 0 millis, so reading before stop gives roughly the current
     * timestamp, which the cap reduces to 60000. start clears any earlier stop.
     */
    fun getTime(): Long {
        val timerStart = this.startTime?.millis ?: 0
        val timerFinish = this.stopTime?.millis ?: 0
        val result = abs(timerFinish - timerStart)
        logAction(this, "time learn = $result")
        return result.takeIf { result <= limitMillis } ?: limitMillis
    }

    companion object LearningTimerCompanion {
        private var secondMillis: Long = 1000
        private var minuteMillis: Long = secondMillis * 60
        private var hourMillis: Long = minuteMillis * 60
    }
}
