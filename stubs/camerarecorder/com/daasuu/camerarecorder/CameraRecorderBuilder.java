// Stand-in for com.daasuu.camerarecorder.CameraRecorderBuilder of the CameraRecorder library:
// collects the settings the app gives and builds the (stand-in) CameraRecorder on its GL view.
package com.daasuu.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class CameraRecorderBuilder {
  private final Activity activity;
  private final GLSurfaceView glSurfaceView;
  private CameraRecordListener listener;
  private int videoWidth = 720;
  private int videoHeight = 1280;
  private int cameraWidth = 1280;
  private int cameraHeight = 720;
  private LensFacing lensFacing = LensFacing.BACK;

  public CameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
    this.activity = activity;
    this.glSurfaceView = glSurfaceView;
  }

  public CameraRecorderBuilder cameraRecordListener(CameraRecordListener listener) {
    this.listener = listener;
    return this;
  }

  public CameraRecorderBuilder videoSize(int width, int height) {
    this.videoWidth = width;
    this.videoHeight = height;
    return this;
  }

  public CameraRecorderBuilder cameraSize(int width, int height) {
    this.cameraWidth = width;
    this.cameraHeight = height;
    return this;
  }

  public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
    this.lensFacing = lensFacing;
    return this;
  }

  public CameraRecorder build() {
    // Only the view and listener reach the recorder here; the activity, sizes and lens are
    // dropped, unlike the library's builder, which applies them.
    return new CameraRecorder(glSurfaceView, listener);
  }
}
