// Stand-in for the text-effect library's layer (com.core.data.LayerData).
package com.core.data;

public class LayerData {
    public PaintParam paintParam = new PaintParam();
}
