/*
 * Runs a Callable on one cached thread pool that all instances share, then posts its result to a
 * Callback through this instance's main-looper Handler, so onComplete always runs on the main
 * thread. An exception from the task is caught, and onComplete then receives null.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result to a callback on the main thread.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    /**
     * A task that throws hands null to the callback, as a failed request does.
     */
    public <R> void execute(Callable<R> callable, Callback<R> callback) {
        EXECUTOR.execute(() -> {
            R result;
            try {
                result = callable.call();
            } catch (Exception e) {
                result = null;
            }
            final R delivered = result;
            handler.post(() -> callback.onComplete(delivered));
        });
    }
}
