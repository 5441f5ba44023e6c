/*
 * Editor events: text to edit, items added or removed with the new count, and changes of a type
 * starting and stopping.
 */
package photoeditor;

import android.view.View;

import com.seldano.cardmade.bean.EditInfo;

public interface OnPhotoEditorListener {
    void onEditTextChangeListener(View rootView, EditInfo editInfo);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
