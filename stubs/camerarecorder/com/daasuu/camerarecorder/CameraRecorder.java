// Stand-in for com.daasuu.camerarecorder.CameraRecorder of the CameraRecorder library. The camera
// is a device, so nothing is filmed: the preview view is cleared to black, start() and stop() keep
// the recording state, stop() writes a short MP4 container (a header with no frames) at the path
// start() was given, and the listener hears what a recorder reports (no flash, record start,
// record complete, camera thread finish), posted on the main looper.
package com.daasuu.camerarecorder;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRecorder {
  private final Handler main = new Handler(Looper.getMainLooper());
  private final CameraRecordListener listener;
  private String recordingPath;

  CameraRecorder(GLSurfaceView view, CameraRecordListener listener) {
    this.listener = listener;
    if (view != null) {
      view.setRenderer(new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
          gl.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
          gl.glClearColor(0f, 0f, 0f, 1f);
          gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
      });
      view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
    report(() -> listener.onGetFlashSupport(false));
  }

  public void start(String filePath) {
    if (recordingPath != null) return;
    recordingPath = filePath;
    report(() -> listener.onRecordStart());
  }

  public void stop() {
    if (recordingPath == null) return;
    String path = recordingPath;
    recordingPath = null;
    try (FileOutputStream out = new FileOutputStream(path)) {
      out.write(box("ftyp", concat(ascii("isom"), new byte[] {0, 0, 2, 0}, ascii("isommp41"))));
      out.write(box("mdat", new byte[0]));
      report(() -> listener.onRecordComplete());
    } catch (IOException e) {
      report(() -> listener.onError(e));
    }
  }

  public void release() {
    stop();
    report(() -> listener.onCameraThreadFinish());
  }

  /** The stand-in camera has no flash (onGetFlashSupport said so), so there is nothing to switch. */
  public void switchFlashMode() {
  }

  /** Focus belongs to the camera device, which the stand-in does not have. */
  public void changeAutoFocus() {
  }

  /** Focus belongs to the camera device, which the stand-in does not have. */
  public void changeManualFocusPoint(float eventX, float eventY, int viewWidth, int viewHeight) {
  }

  private void report(Runnable call) {
    if (listener != null) main.post(call);
  }

  private static byte[] box(String type, byte[] payload) {
    int size = 8 + payload.length;
    byte[] header = {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size};
    return concat(header, ascii(type), payload);
  }

  private static byte[] ascii(String s) {
    return s.getBytes(StandardCharsets.US_ASCII);
  }

  private static byte[] concat(byte[]... parts) {
    int n = 0;
    for (byte[] p : parts) n += p.length;
    byte[] all = new byte[n];
    int at = 0;
    for (byte[] p : parts) {
      System.arraycopy(p, 0, all, at, p.length);
      at += p.length;
    }
    return all;
  }
}
