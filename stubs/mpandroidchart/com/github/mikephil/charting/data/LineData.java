// Replacement for com.github.mikephil.charting.data.LineData of MPAndroidChart (no matching
// version is served): the lines a LineChart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
  private final List<LineDataSet> dataSets;
  private boolean highlightEnabled = true;

  public LineData(LineDataSet... dataSets) {
    this.dataSets = Arrays.asList(dataSets);
  }

  public List<LineDataSet> getDataSets() {
    return dataSets;
  }

  public boolean isHighlightEnabled() {
    return highlightEnabled;
  }

  public void setHighlightEnabled(boolean highlightEnabled) {
    this.highlightEnabled = highlightEnabled;
  }
}
