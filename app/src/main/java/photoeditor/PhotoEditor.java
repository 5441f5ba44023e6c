/*
 * Manages the overlay layer of a photo editor. Image, circle-image, text and emoji stickers are
 * created as views, placed in the parent PhotoEditorView and pushed onto addedViews, so undo and
 * redo can take them off and restore them from the end of that list and redoViews. Brush strokes
 * arrive through the BrushViewChangeListener callbacks, which push the drawing view onto the same
 * addedViews list, so undo either removes the last sticker or hands off to the drawing's own undo.
 * Text stickers are sized in two passes: a bare TextView with the same styling is added first,
 * measured in a posted Runnable, then removed, and only then is the sticker added at the measured
 * size plus margins. saveImage captures the parent's drawing cache as JPEG and writes every
 * sticker's ViewInfo to a JSON draft, and addView rebuilds a sticker from such a ViewInfo record.
 */
package photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.EditImageActivity;
import com.seldano.cardmade.bean.DraftInfo;
import com.seldano.cardmade.bean.EditInfo;
import com.seldano.cardmade.bean.ViewInfo;
import com.seldano.cardmade.sticker.StickerCircleImageView;
import com.seldano.cardmade.sticker.StickerImageView;
import com.seldano.cardmade.sticker.StickerTextView;
import com.seldano.cardmade.sticker.StickerView;
import com.seldano.cardmade.util.AppConstants;
import com.seldano.cardmade.util.DownloadUtil;
import com.seldano.cardmade.util.FileUtil;
import com.seldano.cardmade.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements BrushViewChangeListener so the drawing view can report strokes added and removed,
 * which places strokes in the same undo history as stickers.
 */
public class PhotoEditor implements BrushViewChangeListener {
    private static final String TAG = PhotoEditor.class.getSimpleName();
    /**
     * Obtained from the context's system service in the constructor and used by getLayout to
     * inflate layout views.
     */
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Container that every sticker, helper view and restored view is added to and removed from;
     * saveImage also reads its drawing cache and its children.
     */
    public  PhotoEditorView parentView;
    private ImageView imageView;
    private View deleteView;
    private BrushDrawingView brushDrawingView;
    private OnPhotoEditorListener mOnPhotoEditorListener;
    /**
     * Handed to every MultiTouchListener built by getMultiTouchListener; Builder defaults it to
     * true.
     */
    private boolean isTextPinchZoomable;
    /**
     * Applied by getLayout to TEXT layouts, and only when an emoji typeface is also set.
     */
    private Typeface mDefaultTextTypeface;
    private Typeface mDefaultEmojiTypeface;
    /**
     * Text size for addText(text, color) only; a float field is 0 until setTextSize is called.
     */
    private float fontSize;
    
    /**
     * Holds views in the order they were added; the last entry is what undo() removes. The
     * measuring TextViews of addText and editText are kept here only until they are measured.
     */
    public List<View> addedViews;
    /**
     * Holds views taken off by undo, viewUndo(View) and onViewRemoved; redo restores from the end,
     * and onViewAdd drops the last entry whenever a new stroke is reported.
     */
    private List<View> redoViews;
    
    
    /**
     * Reachable only through Builder.build; brushDrawingView must be non-null here because the
     * listener is set on it directly.
     */
    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.imageView = builder.imageView;
        this.deleteView = builder.deleteView;
        this.brushDrawingView = builder.brushDrawingView;
        this.isTextPinchZoomable = builder.isTextPinchZoomable;
        this.mDefaultTextTypeface = builder.textTypeface;
        this.mDefaultEmojiTypeface = builder.emojiTypeface;
        
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // From here on, strokes reach onViewAdd and onViewRemoved, and drawing start and stop
        // reach the listener through this editor.
        brushDrawingView.setBrushViewChangeListener(this);
        
        addedViews = new ArrayList<>();
        redoViews = new ArrayList<>();
    }
    
    /**
     * Adds a circle-image sticker and saves a copy of the bitmap to a new draft file in the
     * background. The layout size is the bitmap's pixel size, halved when both height and width
     * reach half the screen. For example, on a 1080x1920 screen a 1200x1600 bitmap passes both
     * tests (1600 >= 960, 1200 >= 540) and gets 600x800 params, while a 1200x900 bitmap keeps full
     * size because 900 < 960.
     */
    public void addCircleImage(Bitmap desiredImage, final Bitmap.CompressFormat sharedCompressFormat) {
        
        int bitmapWidth = desiredImage.getWidth();
        int bitmapHeight = desiredImage.getHeight();
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        if (bitmapHeight >= (Utils.getScreenHeight(context) / 2) && bitmapWidth >= (Utils.getScreenWidth(
                context) / 2)) {
            bitmapWidth /= 2;
            bitmapHeight /= 2;
        }
        // The file path is created on the calling thread and captured by the Runnable below, so
        // the ViewInfo can name the file before the background write has finished.
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(desiredImage, path, sharedCompressFormat);
        
        final StickerCircleImageView stickerView = new StickerCircleImageView(context);
        stickerView.setImageBitmap(desiredImage);
        stickerView.setPhotoEditor(this);
        addViewToParent(stickerView, ViewType.CIRCLE_IMAGE, bitmapWidth, bitmapHeight);
        // Deferred with post so the measured size and X/Y are read on a later turn of the UI
        // queue, after the add above has requested layout; reading them at once could give zeros.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                // Type 2 is the code addView turns back into a StickerCircleImageView decoded from
                // imagePath.
                viewInfo.setType(2);
                viewInfo.setHeight(stickerView.getMeasuredHeight());
                viewInfo.setWidth(stickerView.getMeasuredWidth());
                viewInfo.setX(stickerView.getX());
                viewInfo.setY(stickerView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });
        
        
    }
    
    /**
     * Same halving rule and background draft save as addCircleImage, but builds a
     * StickerImageView.
     */
    public void addImage(Bitmap desiredImage, final Bitmap.CompressFormat sharedCompressFormat) {
        
        int bitmapWidth = desiredImage.getWidth();
        int bitmapHeight = desiredImage.getHeight();
        Log.d(TAG, "bitmapHeight:" + bitmapHeight + ",bitmapWidth:" + bitmapWidth);
        if (bitmapHeight >= (Utils.getScreenHeight(context) / 2) && bitmapWidth >= (Utils.getScreenWidth(
                context) / 2)) {
            bitmapWidth /= 2;
            bitmapHeight /= 2;
        }
        
        final StickerImageView stickerImageView = new StickerImageView(context);
        stickerImageView.setImageBitmap(desiredImage);
        stickerImageView.setPhotoEditor(this);
        final String path = FileUtil.createHaibaoDraftImageFile(context);
        saveDraftImage(desiredImage, path, sharedCompressFormat);
        
        addViewToParent(stickerImageView, ViewType.IMAGE, bitmapWidth, bitmapHeight);
        stickerImageView.post(new Runnable() {
            @Override
            public void run() {
                final ViewInfo viewInfo = stickerImageView.getViewInfo();
                viewInfo.setAngle(0);
                viewInfo.setImagePath(path);
                // Type 1 is the code addView turns back into a StickerImageView decoded from
                // imagePath.
                viewInfo.setType(1);
                viewInfo.setHeight(stickerImageView.getMeasuredHeight());
                viewInfo.setWidth(stickerImageView.getMeasuredWidth());
                viewInfo.setX(stickerImageView.getX());
                viewInfo.setY(stickerImageView.getY());
                Log.d(TAG, "viewInfo:" + viewInfo.toString());
            }
        });
        
    }
    
    /**
     * Writes the bitmap to path in the given format on an AsyncTask worker and returns at once.
     * doInBackground always returns null, so onPostExecute receives null whatever the write did.
     */
    private void saveDraftImage(final Bitmap desiredImage, final String path,
                                final Bitmap.CompressFormat sharedCompressFormat) {
        new AsyncTask<String, String, Exception>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            
            @Override
            protected Exception doInBackground(final String... strings) {
                FileUtil.compressBitmapToFile(desiredImage, path, sharedCompressFormat);
                return null;
            }
            
            @Override
            protected void onPostExecute(final Exception e) {
                super.onPostExecute(e);
            }
        }.execute();
    }
    
    /**
     * Rebuilds a sticker from a saved ViewInfo: type 0 gives a text sticker styled from its
     * EditInfo, 1 an image and 2 a circle image, each decoded from imagePath. The type must be 0,
     * 1 or 2; any other value leaves stickerView null for the calls after the switch. The record
     * is attached to the sticker, and its width, height, angle and X/Y place the view instead of
     * the centering rule used for new stickers.
     */
    public void addView(ViewInfo viewInfo) {
        
        StickerView stickerView = null;
        switch (viewInfo.getType()) {
            case 0:
                final StickerTextView stickerTextView = new StickerTextView(context);
                stickerView = stickerTextView;
                final EditInfo editInfo = viewInfo.getEditInfo();
                final TextView textInputTv = (TextView) stickerTextView.getMainView();
                initTextView(textInputTv, viewInfo.getEditInfo());
                // A click on the view returned by getImageViewFlip hands this sticker and its
                // EditInfo to onEditTextChangeListener, so the listener must be set by then.
                stickerTextView.getImageViewFlip().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnPhotoEditorListener.onEditTextChangeListener(stickerTextView, editInfo);
                    }
                });
                break;
            case 1:
                final StickerImageView stickerImageView = new StickerImageView(context);
                stickerView = stickerImageView;
                Bitmap pictureBitmap = BitmapFactory.decodeFile(viewInfo.getImagePath());
                stickerImageView.setImageBitmap(pictureBitmap);
                break;
            case 2:
                final StickerCircleImageView stickerCircleImageView = new StickerCircleImageView(context);
                stickerView = stickerCircleImageView;
                Bitmap pictureBitmap2 = BitmapFactory.decodeFile(viewInfo.getImagePath());
                stickerCircleImageView.setImageBitmap(pictureBitmap2);
                break;
        }
        
        // Controls are shown only for records flagged canMove; addViewToParent then calls
        // setOnlySelect, which hides the controls of every other tracked sticker.
        if (viewInfo.isCanMove()) {
            stickerView.setControlsVisibility(true);
        }
        stickerView.setPhotoEditor(this);
        stickerView.setViewInfo(viewInfo);
        
        
        addViewToParent(stickerView, viewInfo);
    }
    
    /**
     * Uses no custom typeface, only the size stored by setTextSize.
     */
    public void addText(String text, int colorCodeTextView) {
        addText(null, text, colorCodeTextView);
    }
    
    /**
     * Affects only later addText(text, color) calls; the EditInfo variants take the size from
     * EditInfo.
     */
    public void setTextSize(float fontSize) {
        this.fontSize = fontSize;
    }
    
    /**
     * Turns brush drawing mode off, then adds a centered sticker sized WRAP_CONTENT on both axes,
     * with the text, color and the stored font size.
     */
    public void addText(Typeface textTypeface, String text, int colorCode) {
        brushDrawingView.setBrushDrawingMode(false);
        
        final StickerTextView stickerTextView = new StickerTextView(context);
        final TextView textInputTv = (TextView) stickerTextView.getMainView();
        
        textInputTv.setText(text);
        textInputTv.setTextSize(fontSize);
        textInputTv.setTextColor(colorCode);
        
        if (textTypeface != null) {
            textInputTv.setTypeface(textTypeface);
        }
        
        addViewToParent(stickerTextView, ViewType.TEXT, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
    }
    
    /**
     * Builds a text sticker from EditInfo in two stages. The sticker's own TextView and a bare
     * helper TextView receive the same text, size, style, background and alignment. The helper is
     * added first with WRAP_CONTENT, and the sticker is added only inside the helper's posted
     * Runnable, so the sticker appears one UI-queue turn after this method returns. The returned
     * ViewInfo object is filled in at that later point.
     */
    public void addText(Typeface textTypeface, final EditInfo editInfo) {
        brushDrawingView.setBrushDrawingMode(false);
        
        final StickerTextView stickerTextView = new StickerTextView(context);
        stickerTextView.setPhotoEditor(this);
        
        final TextView textInputTv = (TextView) stickerTextView.getMainView();
        final TextView textInputTemp = new TextView(context);
        
        if (textTypeface != null) {
            textInputTv.setTypeface(textTypeface);
            textInputTemp.setTypeface(textTypeface);
        }
        final ViewInfo viewInfo = stickerTextView.getViewInfo();
        viewInfo.setEditInfo(editInfo);
        
        textInputTv.setText(editInfo.getText());
        textInputTv.setTextSize(editInfo.getTextSize());
        
        textInputTemp.setText(editInfo.getText());
        textInputTemp.setTextSize(editInfo.getTextSize());
        // textType 1 is bold, 2 italic and 0 normal, each replacing any passed typeface; for any
        // other value the typeface set above stays.
        if (editInfo.getTextType() == 1) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (editInfo.getTextType() == 2) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (editInfo.getTextType() == 0) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // textBg -1 means no background; any other value indexes AppConstants.textBgs and must be
        // within its bounds.
        if (editInfo.getTextBg() != -1) {
            textInputTv.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
            textInputTemp.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
        }
        
        // Alignment 0 is left, 1 center and 2 right; any other value keeps the TextView's default
        // gravity.
        if (editInfo.getTextAligment() == 0) {
            textInputTv.setGravity(Gravity.LEFT);
            textInputTemp.setGravity(Gravity.LEFT);
        } else if (editInfo.getTextAligment() == 1) {
            textInputTv.setGravity(Gravity.CENTER);
            textInputTemp.setGravity(Gravity.CENTER);
        } else if (editInfo.getTextAligment() == 2) {
            textInputTv.setGravity(Gravity.RIGHT);
            textInputTemp.setGravity(Gravity.RIGHT);
            
        }
        // currentTextColorTag indexes AppConstants.fontColors and must be within its bounds; the
        // helper takes getTextColor instead, which does not change its measured size.
        textInputTv.setTextColor(
                context.getResources().getColor(
                        AppConstants.fontColors[editInfo.getCurrentTextColorTag()]));
        textInputTemp.setTextColor(editInfo.getTextColor());
        // Reapplies the passed typeface at the end when textType is -1.
        if (textTypeface != null && editInfo.getTextType() == -1) {
            textInputTv.setTypeface(textTypeface);
            textInputTemp.setTypeface(textTypeface);
        }
        // the hidden temp view is measured first to size the sticker
        textInputTemp.post(new Runnable() {
            @Override
            public void run() {
                // Measured helper size plus four margins on each axis. For example, a 200x60
                // measurement with getMargin() of 10 gives 240x100; on a 1080x1920 screen the
                // record's X is (1080 - 240) / 2 = 420 and Y is (1920 - 100) / 2 = 910.
                int textInputTvWidth = textInputTemp.getMeasuredWidth() + stickerTextView.getMargin() * 4;
                int textInputTvHeight = textInputTemp.getMeasuredHeight() + stickerTextView.getMargin() * 4;
                
                Log.d(TAG, "textInputTv.getWidth():" + textInputTvWidth);
                Log.d(TAG, "textInputTv.getHeight():" + textInputTvHeight);
                viewInfo.setAngle(0);
                viewInfo.setType(0);
                viewInfo.setHeight(textInputTvHeight);
                viewInfo.setWidth(textInputTvWidth);
                // X and Y are computed from the screen size, while the view itself is positioned
                // by the CENTER_IN_PARENT rule that addViewToParent adds.
                viewInfo.setX((Utils.getScreenWidth(context) - textInputTvWidth) / 2.0F);
                viewInfo.setY((Utils.getScreenHeight(context) - textInputTvHeight) / 2.0F);
                // The measuring view has done its work: it leaves the parent and addedViews, so
                // undo reaches the sticker.
                textInputTemp.setVisibility(View.GONE);
                parentView.removeView(textInputTemp);
                addedViews.remove(textInputTemp);
                // The sticker gets the measured size as fixed layout params, and onAddViewListener
                // fires a second time, now with TEXT.
                addViewToParent(stickerTextView, ViewType.TEXT, textInputTvWidth, textInputTvHeight);
            }
        });
        stickerTextView.getImageViewFlip().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                mOnPhotoEditorListener.onEditTextChangeListener(stickerTextView, editInfo);
            }
        });
        // Added with TEMP, so the 0, 0 size is ignored, WRAP_CONTENT is used, and
        // onAddViewListener already counts the helper among the added views.
        addViewToParent(textInputTemp, ViewType.TEMP, 0, 0);
    }
    
    /**
     * Restyles an existing text sticker in place. The view is cast to StickerTextView, and its
     * TextView and click target are found by the literal ids 512 and 20. The ViewInfo gets the new
     * EditInfo even when the guard below rejects the edit. Nothing else changes unless the
     * TextView is found, the view is in addedViews and the new text is non-empty.
     */
    public void editText(View view, Typeface textTypeface, final EditInfo editInfo) {
        final TextView textInputTv = view.findViewById(512);
        final ViewInfo viewInfo = ((StickerTextView) view).getViewInfo();
        viewInfo.setEditInfo(editInfo);
        final TextView textInputTemp = new TextView(context);
        if (textInputTv != null && addedViews.contains(view) && !TextUtils.isEmpty(editInfo.getText())) {
            textInputTv.setText(editInfo.getText());
            textInputTemp.setText(editInfo.getText());
            // As in addText, textType 1, 2 or 0 replaces this typeface in the style block below,
            // and the step is repeated after it.
            if (textTypeface != null && editInfo.getTextType() == -1) {
                textInputTv.setTypeface(textTypeface);
                textInputTemp.setTypeface(textTypeface);
            }
            
            textInputTv.setTextSize(editInfo.getTextSize());
            textInputTemp.setTextSize(editInfo.getTextSize());
            
            if (editInfo.getTextType() == 1) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (editInfo.getTextType() == 2) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else if (editInfo.getTextType() == 0) {
                textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textInputTemp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (editInfo.getTextBg() != -1) {
                textInputTv.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
                textInputTemp.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
            }
            
            if (editInfo.getTextAligment() == 0) {
                textInputTv.setGravity(Gravity.LEFT);
                textInputTemp.setGravity(Gravity.LEFT);
            } else if (editInfo.getTextAligment() == 1) {
                textInputTv.setGravity(Gravity.CENTER);
                textInputTemp.setGravity(Gravity.CENTER);
            } else if (editInfo.getTextAligment() == 2) {
                textInputTv.setGravity(Gravity.RIGHT);
                textInputTemp.setGravity(Gravity.RIGHT);
                
            }
            textInputTv.setTextColor(
                    context.getResources().getColor(
                            AppConstants.fontColors[editInfo.getCurrentTextColorTag()]));
            textInputTemp.setTextColor(
                    context.getResources().getColor(
                            AppConstants.fontColors[editInfo.getCurrentTextColorTag()]));
            if (textTypeface != null && editInfo.getTextType() == -1) {
                textInputTv.setTypeface(textTypeface);
                textInputTemp.setTypeface(textTypeface);
            }
            // Rebinds the click so the listener receives the new EditInfo instead of the one
            // captured when the sticker was made.
            view.findViewById(20).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPhotoEditorListener.onEditTextChangeListener(view, editInfo);
                }
            });
            // Relayout with the unchanged params, so the new text is drawn before the measured
            // size is applied.
            parentView.updateViewLayout(view, view.getLayoutParams());
            // Taken before the helper is appended to the end of the list, so the index still
            // points at this sticker when the Runnable runs.
            int i = addedViews.indexOf(view);
            textInputTemp.post(new Runnable() {
                @Override
                public void run() {
                    
                    // Uses the same sizing as addText: the helper's measurement plus four margins
                    // per axis. X/Y keep the sticker's current position, so only its width and
                    // height change.
                    int textInputTvWidth = textInputTemp.getMeasuredWidth() + ((StickerView) view).getMargin() * 4;
                    int textInputTvHeight = textInputTemp.getMeasuredHeight() + ((StickerView) view).getMargin() * 4;
                    
                    Log.d(TAG, "textInputTv.getWidth():" + textInputTvWidth);
                    Log.d(TAG, "textInputTv.getHeight():" + textInputTvHeight);
                    textInputTemp.setVisibility(View.GONE);
                    parentView.removeView(textInputTemp);
                    addedViews.remove(textInputTemp);
                    
                    viewInfo.setHeight(textInputTvHeight);
                    viewInfo.setWidth(textInputTvWidth);
                    viewInfo.setX(view.getX());
                    viewInfo.setY(view.getY());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.width = textInputTvWidth;
                    layoutParams.height = textInputTvHeight;
                    parentView.updateViewLayout(view, layoutParams);
                    if (i > -1) {
                        addedViews.set(i, view);
                    }
                }
            });
            // Only this call attaches the helper; its posted Runnable measures it and then removes
            // it again from both the parent and addedViews.
            addViewToParent(textInputTemp, ViewType.TEMP, 0, 0);
            
        }
    }
    
    /**
     * Adds the emoji with no custom typeface.
     */
    public void addEmoji(String emojiName) {
        addEmoji(null, emojiName);
    }
    
    /**
     * Inflates the EMOJI layout, shows the given string at text size 56 and attaches a fresh
     * MultiTouchListener. A tap toggles the rounded border and the close icon together, and the
     * frame's tag holds the current state.
     */
    public void addEmoji(Typeface emojiTypeface, String emojiName) {
        brushDrawingView.setBrushDrawingMode(false);
        final View emojiRootView = getLayout(ViewType.EMOJI);
        final TextView emojiTextView = emojiRootView.findViewById(R.id.tvPhotoEditorText);
        final FrameLayout frmBorder = emojiRootView.findViewById(R.id.frmBorder);
        final ImageView imgClose = emojiRootView.findViewById(R.id.imgPhotoEditorClose);
        if (emojiTypeface != null) {
            emojiTextView.setTypeface(emojiTypeface);
        }
        
        emojiTextView.setTextSize(56);
        emojiTextView.setText(emojiName);
        final MultiTouchListener multiTouchListener = getMultiTouchListener();
        multiTouchListener.setOnGestureControl(new MultiTouchListener.OnGestureControl() {
            @Override
            public void onClick() {
                // A null tag counts as hidden. On the first tap isBackgroundVisible is false, so
                // the border and close icon appear and the tag becomes true; the next tap reverses
                // this.
                boolean isBackgroundVisible = frmBorder.getTag() != null && (boolean) frmBorder.getTag();
                frmBorder.setBackgroundResource(isBackgroundVisible ? 0 : R.drawable.rounded_border_tv);
                imgClose.setVisibility(isBackgroundVisible ? View.GONE : View.VISIBLE);
                frmBorder.setTag(!isBackgroundVisible);
            }
            
            @Override
            public void onLongClick(EditInfo editInfo) {
                
            }
        });
        emojiRootView.setOnTouchListener(multiTouchListener);
        // Passed as EMOJI, so the 0, 0 size is ignored and the view is WRAP_CONTENT, centered.
        addViewToParent(emojiRootView, ViewType.EMOJI, 0, 0);
    }
    
    /**
     * Places a restored sticker at the record's absolute X/Y, rotation and size, with no centering
     * rule. Unlike the other overload, it does not call onAddViewListener.
     */
    private void addViewToParent(final View view, final ViewInfo viewInfo) {
        
        final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(viewInfo.getWidth(), viewInfo.getHeight());
        view.setRotation(viewInfo.getAngle());
        view.setX(viewInfo.getX());
        view.setY(viewInfo.getY());
        parentView.addView(view, params);
        this.addedViews.add(view);
        setOnlySelect(view);
        
    }
    
    /**
     * Width and height are used only for TEXT, IMAGE and CIRCLE_IMAGE; every other type gets
     * WRAP_CONTENT. After the add, the view is the last entry of addedViews, so a following undo
     * removes it first, and the listener gets the new count.
     */
    private void addViewToParent(final View view, final ViewType viewType, int width, int height) {
       
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            case TEXT:
            case IMAGE:
            case CIRCLE_IMAGE:
                params = new RelativeLayout.LayoutParams(width, height);
                break;
            case BRUSH_DRAWING:
                break;
            case EMOJI:
                break;
            case TEMP:
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        // Every view added here starts centered in the parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(view, params);
        this.addedViews.add(view);
        setOnlySelect(view);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(viewType, addedViews.size());
        }
    }
    
    /**
     * Hides controls on every tracked StickerView other than the given one; the given view's
     * controls are left as they are, and entries that are not StickerView are skipped.
     */
    public void setOnlySelect(View view) {
        for (View addView : addedViews) {
            if (addView != view) {
                if (addView instanceof StickerView) {
                    ((StickerView) addView).setControlsVisibility(false);
                }
            }
        }
    }
    
    /**
     * Styles a restored text sticker from EditInfo. When fontUrl is set, the font file is looked
     * up through DownloadUtil and loaded only if it exists; a missing file is only logged. A
     * textType of 0, 1 or 2 then replaces that font with a default style, so a loaded font remains
     * only for other textType values.
     */
    private void initTextView(final TextView textInputTv, final EditInfo editInfo) {
        textInputTv.setText(editInfo.getText());
        textInputTv.setTextSize(editInfo.getTextSize());
        if (!TextUtils.isEmpty(editInfo.getFontUrl())) {
            File fontFile = DownloadUtil.get().getFile(editInfo.getFontUrl());
            if (fontFile.exists()) {
                Typeface typeface = Typeface.createFromFile(fontFile);
                textInputTv.setTypeface(typeface);
            } else {
                Log.d("EditImageActivity", "font parse error");
            }
        }
        if (editInfo.getTextType() == 1) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (editInfo.getTextType() == 2) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (editInfo.getTextType() == 0) {
            textInputTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (editInfo.getTextBg() != -1) {
            textInputTv.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
        }
        
        if (editInfo.getTextAligment() == 0) {
            textInputTv.setGravity(Gravity.LEFT);
        } else if (editInfo.getTextAligment() == 1) {
            textInputTv.setGravity(Gravity.CENTER);
        } else if (editInfo.getTextAligment() == 2) {
            textInputTv.setGravity(Gravity.RIGHT);
        }
        textInputTv.setTextColor(
                context.getResources().getColor(
                        AppConstants.fontColors[editInfo.getCurrentTextColorTag()]));
    }
    
    /**
     * @return MultiTouchListener to return on every item of PhotoEditor
     */
    private MultiTouchListener getMultiTouchListener() {
        // Builds a new listener on every call from the current fields, so each one holds the
        // OnPhotoEditorListener that was set when it was built.
        return new MultiTouchListener(deleteView,
                parentView,
                imageView,
                isTextPinchZoomable,
                mOnPhotoEditorListener);
    }
    
    /**
     * @param viewType enum value of the view added to perform operation based on it
     * @return view to which operations needs to be performed
     */
    private View getLayout(final ViewType viewType) {
        // CIRCLE_IMAGE and IMAGE share one layout, and TEXT and EMOJI share another; BRUSH_DRAWING
        // falls through to default and yields null. The layouts are inflated without a parent, so
        // sizes come later from addViewToParent.
        final View rootView;
        switch (viewType) {
            case CIRCLE_IMAGE:
                rootView = mLayoutInflater.inflate(R.layout.view_photo_editor_image, null);
                break;
            case TEXT:
                rootView = mLayoutInflater.inflate(R.layout.view_photo_editor_text, null);
                final TextView txtText = rootView.findViewById(R.id.tvPhotoEditorText);
                // Gravity is centered only when a default text typeface exists, and that typeface
                // is applied only when an emoji typeface is also set.
                if (txtText != null && mDefaultTextTypeface != null) {
                    txtText.setGravity(Gravity.CENTER);
                    
                    if (mDefaultEmojiTypeface != null) txtText.setTypeface(mDefaultTextTypeface);
                }
                break;
            case IMAGE:
                rootView = mLayoutInflater.inflate(R.layout.view_photo_editor_image, null);
                break;
            case EMOJI:
                rootView = mLayoutInflater.inflate(R.layout.view_photo_editor_text, null);
                final TextView txtEmoji = rootView.findViewById(R.id.tvPhotoEditorText);
                if (txtEmoji != null) {
                    if (mDefaultEmojiTypeface != null) {
                        txtEmoji.setTypeface(mDefaultEmojiTypeface);
                    }
                    txtEmoji.setGravity(Gravity.CENTER);
                    txtEmoji.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
            case BRUSH_DRAWING:
            
            default:
                rootView = null;
        }
        // Any inflated layout with a close image gets a click that removes this root through
        // viewUndo(View), which also places it on redoViews.
        if (rootView != null) {
            ImageView txtImgView = rootView.findViewById(R.id.imgPhotoEditorClose);
            if (txtImgView != null) {
                txtImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewUndo(rootView);
                    }
                });
            }
        }
        
        return rootView;
    }
    
    /**
     * Set a Brush Drawing mode in photo editor, in this mode the user can perform drawing operation
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }
    
    /**
     * Returns false when no drawing view exists.
     */
    public Boolean getBrushDrawableMode() {
        return brushDrawingView != null &&
                brushDrawingView.getBrushDrawingMode();
    }
    
    public void setBrushSize(float size) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushSize(size);
        }
    }
    
    /**
     * Takes a percentage. For example, 50 gives (int)(0.5 * 255) = 127 and 100 gives 255.
     */
    public void setOpacity(int opacity) {
        if (brushDrawingView != null) {
            //Always brushDrawingView should have alpha(opacity) value between 0-255
            opacity = (int) ((opacity / 100.0) * 255.0);
            brushDrawingView.setOpacity(opacity);
        }
    }
    
    public void setBrushColor(int brushColor) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(brushColor);
        }
    }
    
    public void setBrushEraserSize(float brushEraserSize) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushEraserSize(brushEraserSize);
        }
    }
    
    void setBrushEraserColor(int color) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushEraserColor(color);
        }
    }
    
    /**
     * Like the other brush getters below, returns 0 when no drawing view exists.
     */
    public float getEraserSize() {
        if (brushDrawingView != null) {
            return brushDrawingView.getEraserSize();
        }
        return 0;
    }
    
    public float getBrushSize() {
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushSize();
        }
        return 0;
    }
    
    public int getBrushColor() {
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushColor();
        }
        return 0;
    }
    
    public void brushEraser() {
        if (brushDrawingView != null) {
            brushDrawingView.brushEraser();
        }
    }
    
    /**
     * will remove last {@link BrushDrawingView}, {@link View} or item from PhotoEditor if PhotoEditor has any
     */
    private void viewUndo() {
        if (addedViews.size() > 0) {
            parentView.removeView(addedViews.remove(addedViews.size() - 1));
            if (mOnPhotoEditorListener != null) {
                mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
            }
        }
    }
    
    /**
     * Removes the given view wherever it sits in addedViews and stores it for redo; a view that is
     * not tracked is ignored.
     */
    private void viewUndo(View removedView) {
        if (addedViews.size() > 0) {
            if (addedViews.contains(removedView)) {
                parentView.removeView(removedView);
                addedViews.remove(removedView);
                redoViews.add(removedView);
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
                }
            }
        }
    }
    
    /**
     * If the last added view is the {@link BrushDrawingView}, the undo operation is performed in the drawing,
     * otherwise the last added view is removed
     *
     * @return true if views remain after the operation, or the result of the drawing's undo
     */
    public boolean undo() {
        // When the last entry is the drawing view, it stays in addedViews and the call goes to
        // BrushDrawingView.undo. Otherwise the last sticker moves to redoViews. For example, with
        // [drawing, text], text is removed and true is returned because the drawing entry remains;
        // with [text], false is returned.
        if (addedViews.size() > 0) {
            int previousIndex = addedViews.size() - 1;
            View previousView = addedViews.get(previousIndex);
            if (previousView instanceof BrushDrawingView) {
                if (brushDrawingView != null) {
                    return brushDrawingView.undo();
                }
                return false;
            } else {
                addedViews.remove(previousIndex);
                parentView.removeView(previousView);
                redoViews.add(previousView);
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
                }
            }
        }
        
        // Also false when addedViews was already empty.
        return addedViews.size() != 0;
    }
    
    /**
     * If the last removed view is the {@link BrushDrawingView}, the redo operation is performed in the drawing,
     * otherwise the last removed view is added back
     *
     * @return true if views remain to redo, or the result of the drawing's redo
     */
    public boolean redo() {
        // Works like undo, from the end of redoViews. A drawing entry stays there and the call
        // goes to BrushDrawingView.redo. A sticker moves back to addedViews and is re-added
        // through addView(View), which reuses the layout params it kept from its first add; no
        // listener call is made.
        if (redoViews.size() > 0) {
            int previousIndex = redoViews.size() - 1;
            View redoView = redoViews.get(previousIndex);
            if (redoView instanceof BrushDrawingView) {
                if (brushDrawingView != null) {
                    return brushDrawingView.redo();
                }
                return false;
            } else {
                redoViews.remove(previousIndex);
                parentView.addView(redoView);
                addedViews.add(redoView);
            }
        }
        
        // True while more views remain to restore.
        return redoViews.size() != 0;
    }
    
    /**
     * this will clear all the {@link BrushDrawingView} which are drawn by using paint
     */
    private void clearBrushAllViews() {
        if (brushDrawingView != null) {
            brushDrawingView.clearAll();
        }
    }
    
    public RelativeLayout getParentView() {
        return parentView;
    }
    
    /**
     * This will clear all the operation performed on PhotoEditor
     */
    public void clearAllViews() {
        for (int i = 0; i < addedViews.size(); i++) {
            parentView.removeView(addedViews.get(i));
        }
        if (addedViews.contains(brushDrawingView)) {
            parentView.addView(brushDrawingView);
        }
        addedViews.clear();
        redoViews.clear();
        clearBrushAllViews();
    }
    
    /**
     * Walks the parent's children rather than addedViews, so even untracked StickerViews lose
     * their controls before the bitmap is captured.
     */
    private void clearTextHelperBox() {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childAt = parentView.getChildAt(i);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setControlsVisibility(false);
            }
        }
        
    }
    
    /**
     * Works in three steps. On the UI thread it hides the controls, takes the parent's drawing
     * cache and collects the ViewInfo of each text, image and circle sticker in child order. In
     * the background it writes the bitmap to imagePath as JPEG at quality 100, writes a second
     * JPEG copy to a new draft file, and saves a DraftInfo holding those records, the time as
     * MM-dd HH:mm and the copy's path as JSON. Back on the UI thread, exactly one listener method
     * is called.
     */
    public void saveImage(final String imagePath, final OnSaveListener onSaveListener) {
        Log.d(TAG, "Image Path: " + imagePath);
        new AsyncTask<String, String, Exception>() {
            private Gson gson = new Gson();
            private Bitmap bm;
            private ArrayList<ViewInfo> viewInfos = new ArrayList<>();
            
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                clearTextHelperBox();
                // The drawing cache is read here on the UI thread; doInBackground only uses the
                // bitmap reference captured here.
                parentView.setDrawingCacheEnabled(true);
                bm = parentView.getDrawingCache();
                int count = parentView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = parentView.getChildAt(i);
                    Log.d(TAG, "childView:" + childView.toString());
                    if (childView instanceof StickerTextView
                            || childView instanceof StickerImageView
                            || childView instanceof StickerCircleImageView) {
                        final ViewInfo viewInfo = ((StickerView) childView).getViewInfo();
                        Log.d(TAG, "viewInfo:" + viewInfo);
                        viewInfos.add(viewInfo);
                    }
                }
            }
            
            @Override
            protected Exception doInBackground(String... strings) {
                final File file = new File(imagePath);
                try {
                    // false truncates any existing file at imagePath; the stream is closed
                    // even when writing fails.
                    try (FileOutputStream out = new FileOutputStream(file, false)) {
                        // A null cache leaves an empty file at imagePath.
                        if (bm != null)
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    }
                    
                    String tempImgPath = FileUtil.createHaibaoDraftImageFile(context);
                    FileUtil.compressBitmapToFile(bm, tempImgPath, Bitmap.CompressFormat.JPEG);
                    DraftInfo draftInfo = new DraftInfo();
                    draftInfo.setViewInfos(viewInfos);
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    draftInfo.setDate(dateFormat.format(date));
                    draftInfo.setTempPath(tempImgPath);
                    // Only an EditImageActivity context supplies the make URL and draft type;
                    // otherwise those DraftInfo fields stay unset.
                    if (context instanceof EditImageActivity) {
                        draftInfo.setMakeUrl(((EditImageActivity) context).getMakeUrl());
                        draftInfo.setDraftType(((EditImageActivity) context).getDraftType());
                    }
                    String jsonStr = gson.toJson(draftInfo);
                    Log.d(TAG, "jsonStr=" + jsonStr);
                    String jsonPath = FileUtil.createHaibaoJsonFile(context);
                    FileUtil.saveJsonToSDCard(jsonPath, jsonStr);
                    Log.d(TAG, "Filed Saved Successfully");
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Failed to save File");
                    return e;
                }
            }
            
            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (e == null) {
                    onSaveListener.onSuccess(imagePath);
                } else {
                    onSaveListener.onFailure(e);
                }
            }
        }.execute();
        
    }
    
    /**
     * True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives false.
     */
    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
    
    //region Methods related to Emoji
    
    /**
     * This will convert an emoji code written in hex after a two-character prefix into the emoji string
     *
     * @param emojiUnicode emoji code in hex format with a two-character prefix
     * @return converted emoji in string format, or an empty string if the code can't be parsed
     */
    private static String convertEmoji(String emojiUnicode) {
        // Drops the first two characters and parses the rest as hex. For example, a code whose
        // text after the prefix is 41 parses to 65 and gives the string A. The input must be at
        // least two characters long, because substring(2) on a shorter string throws
        // StringIndexOutOfBoundsException, which the NumberFormatException catch does not cover.
        String emoji = "";
        try {
            int convertEmojiToInt = Integer.parseInt(emojiUnicode.substring(2), 16);
            emoji = getEmojiByUnicode(convertEmojiToInt);
        } catch (NumberFormatException e) {
        }
        return emoji;
    }
    
    /**
     * This converts a unicode code point to a string
     *
     * @param unicode is the code point of the emoji
     * @return the emoji as a string
     */
    private static String getEmojiByUnicode(int unicode) {
        // Character.toChars returns a surrogate pair for code points above 0xFFFF and one char
        // otherwise; an invalid code point throws IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }
    
    //endregion
    
    //region Setter/Getter
    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        // Several callbacks here skip a null listener, but the text stickers' click handlers call
        // it directly, so set it before those are clicked. MultiTouchListeners built earlier keep
        // the listener they were given.
        this.mOnPhotoEditorListener = onPhotoEditorListener;
    }
    
    /**
     * True only when nothing is tracked and nothing waits for redo.
     */
    public boolean isCacheEmpty() {
        return (addedViews.size() == 0 && redoViews.size() == 0);
    }
    
    /**
     * Both methods are called from onPostExecute on the UI thread, and only one of them runs per
     * saveImage call.
     */
    public interface OnSaveListener {
        void onSuccess(String imagePath);
        
        void onFailure(Exception exception);
    }
    //endregion
    
    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
        if (redoViews.size() > 0) {
            redoViews.remove(redoViews.size() - 1);
        }
        addedViews.add(brushDrawingView);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }
    
    @Override
    public void onViewRemoved(BrushDrawingView brushDrawingView) {
        if (addedViews.size() > 0) {
            View removeView = addedViews.remove(addedViews.size() - 1);
            if (!(removeView instanceof BrushDrawingView)) {
                parentView.removeView(removeView);
            }
            redoViews.add(removeView);
        }
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
        }
        
    }
    
    @Override
    public void onStartDrawing() {
        if (mOnPhotoEditorListener!=null) {
           mOnPhotoEditorListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }
    
    @Override
    public void onStopDrawing() {
        if (mOnPhotoEditorListener!=null) {
            mOnPhotoEditorListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }
    
    /**
     * The constructor takes the source image and the drawing view from the parent. setDeleteView
     * and setBrushDrawingView are package-private, so only code in this package can change those
     * two.
     */
    public static class Builder {
        private Context context;
        private PhotoEditorView parentView;
        private ImageView imageView;
        private View deleteView;
        private BrushDrawingView brushDrawingView;
        private boolean isTextPinchZoomable = true;
        private Typeface textTypeface;
        private Typeface emojiTypeface;
        
        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
            this.imageView = parentView.getSource();
            brushDrawingView = parentView.getBrushDrawingView();
        }
        
        Builder setDeleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }
        
        public Builder setDefaultTextTypeface(Typeface textTypeface) {
            this.textTypeface = textTypeface;
            return this;
        }
        
        public Builder setDefaultEmojiTypeface(Typeface emojiTypeface) {
            this.emojiTypeface = emojiTypeface;
            return this;
        }
        
        public Builder setPinchTextScalable(boolean isTextPinchZoomable) {
            this.isTextPinchZoomable = isTextPinchZoomable;
            return this;
        }
        
        Builder setBrushDrawingView(BrushDrawingView brushDrawingView) {
            this.brushDrawingView = brushDrawingView;
            return this;
        }
        
        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
    
    /**
     * Converts each entry of the photo_editor_emoji string array with convertEmoji, keeping the
     * order; an entry that fails hex parsing becomes an empty string instead of being dropped.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> convertedEmojiList = new ArrayList<>();
        String[] emojiList = context.getResources().getStringArray(R.array.photo_editor_emoji);
        for (String emojiUnicode : emojiList) {
            convertedEmojiList.add(convertEmoji(emojiUnicode));
        }
        return convertedEmojiList;
    }
}
