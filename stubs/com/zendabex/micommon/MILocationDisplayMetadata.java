/* Stand-in for the MI common library's MILocationDisplayMetadata (not served): where one location
 * is drawn, as input to clustering. */
package com.zendabex.micommon;

public final class MILocationDisplayMetadata {
    public final int index;
    public final MIPoint anchor;
    public final String displayRuleId;
    public final int priority;
    public final MIRect rect;
    public final float opacity;
    public final MICoordinate coordinate;

    public MILocationDisplayMetadata(int index, MIPoint anchor, String displayRuleId, int priority, MIRect rect,
                                     float opacity, MICoordinate coordinate) {
        this.index = index;
        this.anchor = anchor;
        this.displayRuleId = displayRuleId;
        this.priority = priority;
        this.rect = rect;
        this.opacity = opacity;
        this.coordinate = coordinate;
    }
}
