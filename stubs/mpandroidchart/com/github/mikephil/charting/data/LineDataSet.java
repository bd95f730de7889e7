// Replacement for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart (no matching
// version is served): one line of a LineChart, its points and how it is drawn (line, circles with
// or without a hole, the area under it, value labels).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
  private final List<Entry> entries;
  private final String label;
  private int color = Color.rgb(140, 234, 255);
  private int circleColor = Color.rgb(140, 234, 255);
  private int fillColor = Color.rgb(140, 234, 255);
  private Drawable fillDrawable;
  private boolean drawFilled;
  private boolean drawCircleHole = true;
  private IndexAxisValueFormatter valueFormatter;

  public LineDataSet(List<Entry> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
  }

  public List<Entry> getEntries() {
    return entries;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getCircleColor() {
    return circleColor;
  }

  public void setCircleColor(int circleColor) {
    this.circleColor = circleColor;
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public Drawable getFillDrawable() {
    return fillDrawable;
  }

  public void setFillDrawable(Drawable fillDrawable) {
    this.fillDrawable = fillDrawable;
  }

  public boolean isDrawFilledEnabled() {
    return drawFilled;
  }

  public void setDrawFilled(boolean drawFilled) {
    this.drawFilled = drawFilled;
  }

  public boolean isDrawCircleHoleEnabled() {
    return drawCircleHole;
  }

  public void setDrawCircleHole(boolean drawCircleHole) {
    this.drawCircleHole = drawCircleHole;
  }

  /**
   * Gives null until setValueFormatter is called in this stub, unlike MPAndroidChart, whose data
   * set falls back to a default value formatter when none is set.
   */
  public IndexAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
    this.valueFormatter = valueFormatter;
  }
}
