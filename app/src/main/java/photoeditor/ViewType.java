/*
 * Kinds of item the editor names when one is added or changes.
 */
package photoeditor;

public enum ViewType {
    TEXT, IMAGE, CIRCLE_IMAGE, EMOJI, BRUSH_DRAWING, TEMP
}
