/*
 * Stores highlight styling, defaulting to a fixed fill colour, stroke width 4 and radius 15;
 * select() only forwards updateSelectedPOI(2) to the callbacks given at construction.
 */
package com.quadarix.mapssdk;

@SuppressWarnings("FieldMayBeFinal")
final class SelectionHighlight {
    public int id;
    public int fillColor;
    public float strokeWidth;
    public float radius;
    private SelectionCallbacks callbacks;
    public boolean visible = true;

    public SelectionHighlight(int id, SelectionCallbacks cbs) {
        visible = true;

        this.id = id;
        fillColor = 0xFF43AAA0;
        strokeWidth = 4;
        radius = 15;

        callbacks = cbs;
    }

    public final void select() {
        callbacks.updateSelectedPOI(2);
    }

}
