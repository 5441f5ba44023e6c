// Stand-in for the text-effect library's drawing data (com.core.data.DrawData): the layers, drawn in order.
package com.core.data;

import java.util.ArrayList;

public class DrawData {
    public ArrayList<LayerData> layers = new ArrayList<>();
}
