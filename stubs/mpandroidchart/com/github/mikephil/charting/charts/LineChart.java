// Replacement for com.github.mikephil.charting.charts.LineChart of MPAndroidChart (no matching
// version is served): a view that draws the lines of its LineData on its canvas. The points are
// scaled into the view (x over the data's x range, y over the y range with a tenth of room above
// and below); each line gets its filled area (fill drawable or fill colour), the line, circles
// (with a hole if asked) and value labels from its formatter; the x axis gets labels one
// granularity step apart (fewer when crowded), its line and grid lines as switched. animateX
// reveals the points from left to right. Legend, description and y axes are only switches (the
// app turns them off) and touch does nothing (the app turns it off).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import java.util.List;

/**
 * onDraw recomputes the x and y extent of all sets on each frame, fits the plot rectangle between
 * the axis label rows, then draws the x axis first and each set over it in list order, with phaseX
 * from animateX setting how many leading points each set shows.
 */
public class LineChart extends View {
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final Legend legend = new Legend();
  private final Description description = new Description();
  private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final IndexAxisValueFormatter defaultFormatter = new IndexAxisValueFormatter();
  private final float dp;
  private LineData data;
  private String noDataText = "No chart data available.";
  private int noDataTextColor = Color.rgb(247, 189, 51);
  private boolean pinchZoom;
  private boolean touchEnabled = true;
  private float phaseX = 1f;

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    dp = getResources().getDisplayMetrics().density;
    line.setStyle(Paint.Style.STROKE);
    line.setStrokeWidth(1.5f * dp);
    fill.setStyle(Paint.Style.FILL);
    text.setTextSize(10 * dp);
    text.setTextAlign(Paint.Align.CENTER);
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public Legend getLegend() {
    return legend;
  }

  public Description getDescription() {
    return description;
  }

  public LineData getData() {
    return data;
  }

  public void setData(LineData data) {
    this.data = data;
    invalidate();
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  public void setNoDataTextColor(int color) {
    noDataTextColor = color;
  }

  public void setPinchZoom(boolean enabled) {
    pinchZoom = enabled;
  }

  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  /** Reveals the points from left to right over durationMillis, paced by easing. */
  public void animateX(int durationMillis, Easing.EasingFunction easing) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(durationMillis);
    animator.setInterpolator(easing);
    animator.addUpdateListener(a -> {
      phaseX = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
    if (data != null) {
      for (LineDataSet set : data.getDataSets()) {
        for (Entry e : set.getEntries()) {
          xMin = Math.min(xMin, e.getX());
          xMax = Math.max(xMax, e.getX());
          yMin = Math.min(yMin, e.getY());
          yMax = Math.max(yMax, e.getY());
        }
      }
    }
    if (xMin > xMax) {
      if (!noDataText.isEmpty()) {
        text.setColor(noDataTextColor);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, text);
      }
      return;
    }
    float ySpace = yMax > yMin ? (yMax - yMin) / 10f : Math.max(1f, Math.abs(yMax) / 10f);
    yMin -= ySpace;
    yMax += ySpace;

    float labelRoom = text.getFontSpacing() + 4 * dp;
    boolean xShown = xAxis.isEnabled();
    boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
    float left = getPaddingLeft() + 8 * dp;
    float right = getWidth() - getPaddingRight() - 8 * dp;
    float top = getPaddingTop() + labelRoom + (xShown && xOnTop ? labelRoom : 0);
    float bottom = getHeight() - getPaddingBottom() - 4 * dp - (xShown && !xOnTop ? labelRoom : 0);
    Scale scale = new Scale(xMin, xMax, yMin, yMax, left, top, right, bottom);

    if (xShown) drawXAxis(canvas, scale, xOnTop);
    for (LineDataSet set : data.getDataSets()) drawSet(canvas, set, scale);
  }

  private void drawXAxis(Canvas canvas, Scale s, boolean onTop) {
    line.setColor(Color.GRAY);
    line.setStrokeWidth(dp);
    float axisY = onTop ? s.top : s.bottom;
    if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(s.left, axisY, s.right, axisY, line);
    float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
    float step = granularity * Math.max(1, (int) Math.ceil((s.xMax - s.xMin) / (6 * granularity)));
    IndexAxisValueFormatter formatter = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter() : defaultFormatter;
    text.setColor(Color.DKGRAY);
    float labelY = onTop ? s.top - 4 * dp - text.descent() : s.bottom + 4 * dp - text.ascent();
    for (float x = (float) Math.ceil(s.xMin / granularity) * granularity; x <= s.xMax; x += step) {
      float px = s.x(x);
      if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, s.top, px, s.bottom, line);
      if (xAxis.isDrawLabelsEnabled()) {
        String label = formatter.getAxisLabel(x, xAxis);
        if (label != null) canvas.drawText(label, px, labelY, text);
      }
    }
  }

  private void drawSet(Canvas canvas, LineDataSet set, Scale s) {
    List<Entry> entries = set.getEntries();
    int shown = (int) Math.ceil(entries.size() * phaseX);
    if (shown == 0) return;
    Path path = new Path();
    for (int i = 0; i < shown; i++) {
      Entry e = entries.get(i);
      if (i == 0) path.moveTo(s.x(e.getX()), s.y(e.getY()));
      else path.lineTo(s.x(e.getX()), s.y(e.getY()));
    }

    if (set.isDrawFilledEnabled()) {
      Path area = new Path(path);
      area.lineTo(s.x(entries.get(shown - 1).getX()), s.bottom);
      area.lineTo(s.x(entries.get(0).getX()), s.bottom);
      area.close();
      Drawable drawable = set.getFillDrawable();
      if (drawable != null) {
        canvas.save();
        canvas.clipPath(area);
        drawable.setBounds((int) s.left, (int) s.top, (int) s.right, (int) s.bottom);
        drawable.draw(canvas);
        canvas.restore();
      } else {
        fill.setColor(set.getFillColor());
        // The fill alpha is always 85 here, which is the library's default, whereas MPAndroidChart
        // takes the alpha set on each LineDataSet.
        fill.setAlpha(85);
        canvas.drawPath(area, fill);
      }
    }

    line.setColor(set.getColor());
    line.setStrokeWidth(1.5f * dp);
    canvas.drawPath(path, line);

    IndexAxisValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : defaultFormatter;
    text.setColor(Color.DKGRAY);
    for (int i = 0; i < shown; i++) {
      Entry e = entries.get(i);
      float px = s.x(e.getX());
      float py = s.y(e.getY());
      fill.setColor(set.getCircleColor());
      canvas.drawCircle(px, py, 4 * dp, fill);
      if (set.isDrawCircleHoleEnabled()) {
        fill.setColor(Color.WHITE);
        canvas.drawCircle(px, py, 2 * dp, fill);
      }
      String label = formatter.getPointLabel(e);
      if (label != null) canvas.drawText(label, px, py - 6 * dp, text);
    }
  }

  /** Maps data values to view pixels inside the plot rectangle. */
  private static final class Scale {
    final float xMin, xMax, yMin, yMax, left, top, right, bottom;

    Scale(float xMin, float xMax, float yMin, float yMax, float left, float top, float right, float bottom) {
      this.xMin = xMin;
      this.xMax = xMax;
      this.yMin = yMin;
      this.yMax = yMax;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }

    float x(float value) {
      return xMax > xMin ? left + (value - xMin) / (xMax - xMin) * (right - left) : (left + right) / 2f;
    }

    float y(float value) {
      return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
    }
  }
}
