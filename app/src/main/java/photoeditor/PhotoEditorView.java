/*
 * Stacks a Glide image view and a BrushDrawingView, both filling this layout, and hands them out
 * so callers can load the picture and control drawing.
 */
package photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sunfusheng.glideimageview.GlideImageView;

/**
 * The editor's canvas: the background image, the brush layer over it, then the stickers.
 */
public class PhotoEditorView extends RelativeLayout {
    private final GlideImageView source;
    private final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        source = new GlideImageView(context);
        LayoutParams sourceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sourceParams.addRule(CENTER_IN_PARENT, TRUE);
        // Added first so it sits lowest; each later child draws above it.
        addView(source, sourceParams);
        brushDrawingView = new BrushDrawingView(context);
        // Same full size as the image view, so strokes cover the whole image area.
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GlideImageView getSource() {
        return source;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }
}
