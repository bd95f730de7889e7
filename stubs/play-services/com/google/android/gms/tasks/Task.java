// Stand-in for com.google.android.gms.tasks.Task of Google Play services (tasks): the outcome of
// an asynchronous call. It completes once, through TaskCompletionSource, with a result or an
// exception; its listeners run on the main looper, whether added before or after completion.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Runnable> waiting = new ArrayList<>();
  private boolean complete;
  private TResult result;
  private Exception exception;

  Task() {}

  void complete(TResult result, Exception exception) {
    List<Runnable> ready;
    synchronized (this) {
      if (complete) throw new IllegalStateException("Task is already complete");
      complete = true;
      this.result = result;
      this.exception = exception;
      ready = new ArrayList<>(waiting);
      waiting.clear();
    }
    for (Runnable r : ready) mainHandler.post(r);
  }

  private Task<TResult> whenComplete(Runnable r) {
    synchronized (this) {
      if (!complete) {
        waiting.add(r);
        return this;
      }
    }
    mainHandler.post(r);
    return this;
  }

  public synchronized boolean isSuccessful() {
    return complete && exception == null;
  }

  public synchronized TResult getResult() {
    if (!complete) throw new IllegalStateException("Task is not yet complete");
    if (exception != null) throw new RuntimeException(exception);
    return result;
  }

  public synchronized Exception getException() {
    return exception;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    return whenComplete(() -> listener.onComplete(this));
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    return whenComplete(() -> {
      if (exception == null) listener.onSuccess(result);
    });
  }

  /** As above, but the listener is dropped once the activity is destroyed. */
  public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
    return whenComplete(() -> {
      if (exception == null && !activity.isDestroyed()) listener.onSuccess(result);
    });
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return whenComplete(() -> {
      if (exception != null) listener.onFailure(exception);
    });
  }

  /** Nothing here cancels a task, so this listener is never called. */
  public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
    return this;
  }
}
