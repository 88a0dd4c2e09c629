package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Serializes asynchronous work on top of a single-threaded executor.
 *
 * The executor tracks the currently active task, queues upcoming tasks in order,
 * and starts the next item when {@link #onTaskFinished} is called.
 */
public final class SerialExecutor {

    public final ArrayDeque<xn9> tasks = new ArrayDeque<>();
    public xn9 activeTask = null;
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    /**
     * One core thread and an unbounded queue, so tasks submitted here run one at a time in
     * submission order.
     */
    public final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, workQueue);

    /**
     * Clears the active task state and starts the next queued task.
     * If no task is queued, the executor remains idle until a new task is added.
     */
    public final void onTaskFinished(xn9 task) {
        activeTask = null;
        runNext();
    }

    /**
     * Adds a new task to the end of the execution queue.
     *
     * Each task is linked to this executor before enqueueing. If nothing is
     * currently running, the next queued task is started immediately.
     */
    public final void enqueue(xn9 task) {
        task.b(this);
        tasks.add(task);
        // A task added while another is active waits in tasks until onTaskFinished promotes it.
        if (activeTask == null) {
            runNext();
        }
    }

    /**
     * Promotes the next queued task and starts it on the underlying executor.
     *
     * The polled task is treated as the active task. If the queue is empty,
     * no execution is started and the pipeline remains idle.
     */
    public final void runNext() {
        xn9 next = (xn9) tasks.poll();
        // This is set even when the poll returns null, so an idle executor has a null activeTask
        // and the next enqueue starts at once.
        activeTask = next;
        if (next != null) {
            next.executeOnExecutor(executor);
        }
    }
}
