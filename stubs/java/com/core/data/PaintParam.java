// Stand-in for the text-effect library's layer paint (com.core.data.PaintParam).
package com.core.data;

public class PaintParam {
    public int color;
    public boolean stroke;
    public float strokeWidth;
    public ShaderParam shaderParam;
}
