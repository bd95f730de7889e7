// Stand-in for com.google.android.gms.tasks.OnSuccessListener of Google Play services (tasks):
// a listener of a Task, called on the main looper.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
