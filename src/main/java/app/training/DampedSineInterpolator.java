/*
 * Returns 1 − e^(−f/decay)·cos(frequency·f). The result is 0 at f=0 and then swings around 1 with
 * shrinking swings. For decay 1 and frequency 10, f=1 gives about 1.31.
 */
package app.training;

import android.view.animation.Interpolator;

class DampedSineInterpolator implements Interpolator {
    double decay = 1.0;
    double frequency = 10.0;

    DampedSineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float f) {
        return (float) (1.0 + (-1.0 * Math.pow(Math.E, (-f) / decay) * Math.cos(frequency * f)));
    }
}
