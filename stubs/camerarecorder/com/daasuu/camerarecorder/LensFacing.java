// Stand-in for com.daasuu.camerarecorder.LensFacing of the CameraRecorder library: which camera
// records.
package com.daasuu.camerarecorder;

public enum LensFacing {
  BACK
}
