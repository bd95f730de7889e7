// Stand-in for com.google.android.gms.tasks.OnFailureListener of Google Play services (tasks):
// a listener of a Task, called on the main looper.
package com.google.android.gms.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
