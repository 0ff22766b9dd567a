// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served by any registry: the chart's description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
