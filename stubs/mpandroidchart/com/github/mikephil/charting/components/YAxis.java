// Replacement for com.github.mikephil.charting.components.YAxis of MPAndroidChart (no matching
// version is served). Only the shared switches are kept: the app turns both y axes off, and
// LineChart draws no y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
