// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services (maps):
// a marker's image, kept as the bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  final Bitmap bitmap;

  BitmapDescriptor(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
