package com.seldano.cardmade.util;

import com.seldano.cardmade.R;

/**
 * Text styling choices shared by the text editor and PhotoEditor; fontColors and
 * circleDrawableColors are read with the same index.
 */
public class AppConstants {
    /**
     * Indexed by EditInfo.getTextBg(); PhotoEditor treats -1 as no background.
     */
    public static final int[] textBgs = {R.drawable.text_bg_0, R.drawable.text_bg_1,
            R.drawable.text_bg_2, R.drawable.text_bg_3, R.drawable.text_bg_4};

    /**
     * Indexed by EditInfo.getCurrentTextColorTag(), so a tag must be from 0 to 7.
     * circleDrawableColors must keep the same order and length.
     */
    public static final int[] fontColors = {R.color.font_black, R.color.white, R.color.font_red,
            R.color.font_orange, R.color.font_yellow, R.color.font_green, R.color.font_blue,
            R.color.font_purple};

    public static final int[] circleDrawableColors = {R.drawable.swatch_black, R.drawable.swatch_white,
            R.drawable.swatch_red, R.drawable.swatch_orange, R.drawable.swatch_yellow,
            R.drawable.swatch_green, R.drawable.swatch_blue, R.drawable.swatch_purple};
}
