/*
 * Wraps a platform CountDownTimer that is thrown away on pause and rebuilt from millisLeft on
 * resume, so the remaining time outlives a pause. running and paused mark three states (idle,
 * running, paused), and every change between them is synchronized.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown like CountDownTimer that can be paused and resumed: a resume counts down only the
 * time that was left at the pause.
 */
public abstract class PausableCountDownTimer {
    private final long interval;
    /**
     * Updated on each tick and zeroed on finish; each start counts down from it, so a start after
     * finishing runs for no time.
     */
    private long millisLeft;
    private CountDownTimer timer;
    private boolean running;
    private boolean paused;

    public PausableCountDownTimer(long millisInFuture, long interval) {
        this.millisLeft = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized PausableCountDownTimer start() {
        // Any live timer is cancelled first, so two never count at once.
        cancelTimer();
        paused = false;
        running = true;
        timer = new CountDownTimer(millisLeft, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A resume is only as exact as one interval: time between the last tick and the
                // pause counts as still left. Example: a tick reports 8000 and the pause comes 600
                // ms later, so the resume counts from 8000.
                millisLeft = millisUntilFinished;
                PausableCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisLeft = 0L;
                running = false;
                PausableCountDownTimer.this.onFinish();
            }
        }.start();
        return this;
    }

    public final synchronized void pause() {
        // Pausing when not running does nothing, so resume only restarts a countdown that pause
        // stopped.
        if (running) {
            cancelTimer();
            running = false;
            paused = true;
        }
    }

    public final synchronized void resume() {
        if (paused) {
            start();
        }
    }

    /** Stops the countdown for good; onFinish is not called. */
    public final synchronized void cancel() {
        cancelTimer();
        running = false;
        paused = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public final boolean isPaused() {
        return paused;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
