// Replacement for com.github.mikephil.charting.formatter.IndexAxisValueFormatter of MPAndroidChart
// (no matching version is served): turns axis positions and point values into label text. The app
// subclasses it; by default axis labels are the whole index and point labels the y value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public class IndexAxisValueFormatter {
  public String getAxisLabel(float value, AxisBase axis) {
    return String.valueOf(Math.round(value));
  }

  public String getPointLabel(Entry entry) {
    return entry == null ? "" : String.valueOf(entry.getY());
  }
}
