/* Stand-in for the QuadaRix indoor-maps SDK's DisplayRuleManager (not served): finds the display rule of a location type in the SDK's DisplayRuleRegistry. */
package com.quadarix.mapssdk;

public class DisplayRuleManager {
    public final DisplayRuleRegistry registry = new DisplayRuleRegistry();

    /** The rule named after the type, else the default rule. */
    public LocationDisplayRule ruleFor(String type) {
        LocationDisplayRule rule = registry.findRule(type);
        return rule != null ? rule : registry.defaultRule;
    }

    /** The location's rule, kept on the location until its cached values are dropped. */
    public LocationDisplayRule getDisplayRule(MPLocation location) {
        if (location.cachedDisplayRule == null) location.cachedDisplayRule = ruleFor(location.getType());
        return location.cachedDisplayRule;
    }
}
