/*
 * Keeps a thread-pool setup (core and maximum size, keep-alive time, thread name) and builds one
 * TaskExecutor from it. Both execute and onEnqueue hand their Runnable to that executor.
 */
package unnamed;

public abstract class BaseTaskQueue extends BaseTaskHolder {
    public final int corePoolSize;
    public TaskExecutor executor;
    public final long keepAliveTime;
    public final int maxPoolSize;
    public final String threadName;

    public BaseTaskQueue(int corePoolSize, int maxPoolSize, long keepAliveTime, String threadName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.threadName = threadName;
        // This must stay after the four assignments above, because createExecutor reads them and
        // would otherwise see zero sizes and a null name.
        this.executor = createExecutor();
    }

    public final TaskExecutor createExecutor() {
        return new TaskExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime, this.threadName);
    }

    public final void execute(Runnable runnable, TaskContext block, boolean isRunOnUI) {
        this.executor.dispatch(runnable, block, isRunOnUI);
    }

    @Override
    public void onEnqueue(DispatchContext context, Runnable runnable) {
        // The DispatchContext argument is not passed on.
        TaskExecutor.dispatchDefault(this.executor, runnable, null, false, 6, null);
    }
}
