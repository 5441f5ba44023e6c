package com.seldano.cardmade.sticker;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.seldano.cardmade.bean.EditInfo;

/**
 * A text sticker; its text view has the id 512. Resizing scales the text and keeps the size in sp
 * in the sticker's EditInfo.
 */
public class StickerTextView extends StickerView {
    private TextView textView;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(512);
        }
        return textView;
    }

    @Override
    protected void onScale(float scale) {
        // Multiplies the pixel size, so successive scales compound: 48px at 1.25 gives 60px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        EditInfo editInfo = getViewInfo().getEditInfo();
        if (editInfo != null) {
            // Stored in whole sp, truncated. 60px at scaledDensity 3 gives 20sp, and 59.9px gives
            // 19sp.
            editInfo.setTextSize((int) (textView.getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        }
    }
}
