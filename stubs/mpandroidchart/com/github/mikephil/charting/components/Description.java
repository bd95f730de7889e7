// Replacement for com.github.mikephil.charting.components.Description of MPAndroidChart (no
// matching version is served). Only its switch is kept: the app turns it off and LineChart draws
// no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
