// Replacement for com.github.mikephil.charting.components.AxisBase of MPAndroidChart (no matching
// version is served): what the axes share: grid lines, axis line, labels, their formatter and
// the smallest step between labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
  private boolean drawGridLines = true;
  private boolean drawAxisLine = true;
  private boolean drawLabels = true;
  private float granularity = 1f;
  private IndexAxisValueFormatter valueFormatter;

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public float getGranularity() {
    return granularity;
  }

  public void setGranularity(float granularity) {
    this.granularity = granularity;
  }

  public IndexAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
    this.valueFormatter = valueFormatter;
  }
}
