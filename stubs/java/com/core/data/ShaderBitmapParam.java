// Stand-in for the text-effect library's texture (com.core.data.ShaderBitmapParam); the tile
// modes are Shader.TileMode names.
package com.core.data;

import android.graphics.Bitmap;

public class ShaderBitmapParam {
    public Bitmap bitmap;
    public String tileModeX;
    public String tileModeY;
}
