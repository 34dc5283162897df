// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A task: whether it has completed. */
public class bds<TResult> {
    private boolean complete;

    synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }
}
