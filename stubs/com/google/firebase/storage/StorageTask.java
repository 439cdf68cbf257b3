// Stand-in for Firebase Storage (not served here): a transfer, a Task that hands every call to the
// Task doing the work.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class StorageTask<R> extends Task<R> {
    private final Task<R> task;

    StorageTask(Task<R> task) { this.task = task; }

    /**
     * Listener methods here return Task<R>, while Firebase's StorageTask returns StorageTask, so
     * chained calls on the result see only the Task API.
     */
    @Override
    public Task<R> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override
    public Task<R> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override
    public Task<R> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override
    public Task<R> addOnSuccessListener(OnSuccessListener<? super R> l) { task.addOnSuccessListener(l); return this; }
    @Override
    public Task<R> addOnSuccessListener(Activity a, OnSuccessListener<? super R> l) { task.addOnSuccessListener(a, l); return this; }
    @Override
    public Task<R> addOnSuccessListener(Executor e, OnSuccessListener<? super R> l) { task.addOnSuccessListener(e, l); return this; }
    @Override
    public Exception getException() { return task.getException(); }
    @Override
    public R getResult() { return task.getResult(); }
    @Override
    public <X extends Throwable> R getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override
    public boolean isCanceled() { return task.isCanceled(); }
    @Override
    public boolean isComplete() { return task.isComplete(); }
    @Override
    public boolean isSuccessful() { return task.isSuccessful(); }
}
