// Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services (tasks):
// a listener of a Task, called on the main looper.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
