// Stand-in for the text-effect library's layer shader (com.core.data.ShaderParam).
package com.core.data;

public class ShaderParam {
    public ShaderBitmapParam bitmapParam;
}
