package com.belvirex.linghang.base.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor built by ThreadPool.Builder. With immediate shutdown the pool is shut down right after
 * the task is handed over: that task still runs, and the thread ends with it.
 */
public class ThreadPool {
    private final ExecutorService mExecutor;
    private final boolean mImmediatelyShutdown;

    private ThreadPool(Builder builder) {
        mImmediatelyShutdown = builder.mImmediatelyShutdown;
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
        if (mImmediatelyShutdown) {
            mExecutor.shutdown();
        }
    }

    public static class Builder {
        private boolean mImmediatelyShutdown = false;

        private Builder() {
        }

        /**
         * 单例线程池: one worker thread, tasks run in order.
         */
        public static Builder single() {
            return new Builder();
        }

        public Builder setImmediatelyShutdown(boolean immediatelyShutdown) {
            mImmediatelyShutdown = immediatelyShutdown;
            return this;
        }

        public ThreadPool builder() {
            return new ThreadPool(this);
        }
    }
}
