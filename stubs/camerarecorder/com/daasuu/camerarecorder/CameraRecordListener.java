// Stand-in for com.daasuu.camerarecorder.CameraRecordListener of the CameraRecorder library: how
// the recorder reports to the app.
package com.daasuu.camerarecorder;

public interface CameraRecordListener {
  void onGetFlashSupport(boolean flashSupport);

  void onRecordComplete();

  void onRecordStart();

  void onError(Exception exception);

  void onCameraThreadFinish();
}
