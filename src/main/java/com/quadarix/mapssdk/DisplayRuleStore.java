/*
 * Holds display rules keyed by their lower-cased name and sets dirty whenever a rule is stored.
 * DisplayRuleRegistry reads that flag to decide whether to rebuild its merged list, then clears
 * it. Rules that arrive without an id get one from a counter shared by every store.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

final class DisplayRuleStore
{
    public static final String TAG = "al";

    public HashMap<String, LocationDisplayRule> rulesByName = new HashMap<>();

    public boolean dirty;

    private static int idCounter; //generator for dynamic displayRuleIds

    /**
     * Returns the next incrementing displayRuleId.
     *
     * @return the next displayRuleId
     */
    public static int nextId()
    {
        // Ids run from 1 to Integer.MAX_VALUE; after MAX_VALUE the counter resets to 0, so the
        // next id is 1 again.
        if (idCounter == Integer.MAX_VALUE) idCounter = 0;
        return ++idCounter;
    }

    public DisplayRuleStore()
    {
    }

    public final void clear()
    {
        rulesByName.clear();
        dirty = false;
    }

    public final LocationDisplayRule findRule(final String name)
    {
        LocationDisplayRule ret = null;
        if (name == null) return ret;

        ret = rulesByName.get(name.toLowerCase(Locale.ROOT));

        return ret;
    }

    public final boolean addRule(final LocationDisplayRule rule)
    {
        if (rule == null) return false;

        final String name = rule.getName();
        if (name == null) return false;

        if (!rule.hasDisplayRuleId())
        {
            rule.displayRuleId = nextId();
        }

        // Lower-casing with Locale.ROOT makes lookups case-insensitive, and a later rule whose
        // name differs only in case replaces the earlier one.
        rulesByName.put(name.toLowerCase(Locale.ROOT), rule);

        dirty = true;

        return true;
    }

    public final boolean addRules(final List<LocationDisplayRule> rules)
    {
        if (rules == null) return false;
        if (rules.isEmpty()) return false;

        boolean rulesAdded = false;

        for (final LocationDisplayRule rule : rules)
        {
            if (addRule(rule))
            {
                rulesAdded = true;
            }
        }

        if (rulesAdded) dirty = true;

        return rulesAdded;
    }
}
