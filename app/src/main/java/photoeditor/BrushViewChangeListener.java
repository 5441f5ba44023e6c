/*
 * Stroke events from BrushDrawingView: start, stop, added (finished or redone), removed (undone).
 */
package photoeditor;

public interface BrushViewChangeListener {
    void onViewAdd(BrushDrawingView brushDrawingView);

    void onViewRemoved(BrushDrawingView brushDrawingView);

    void onStartDrawing();

    void onStopDrawing();
}
