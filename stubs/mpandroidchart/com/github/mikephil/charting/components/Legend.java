// Replacement for com.github.mikephil.charting.components.Legend of MPAndroidChart (no matching
// version is served). Only its switch is kept: the app turns it off and LineChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
