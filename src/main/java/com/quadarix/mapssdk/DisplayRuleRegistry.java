package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stores all LocationDisplayRules, both static and dynamic, and keeps a merged list and
 * lookup table of them.
 *
 * When new rules are added, the rules and minZoomLevel members get recomputed.
 * A read/write lock guards the recomputation.
 */
final class DisplayRuleRegistry
{

    public static final String TAG = "ak";

    public static final int DEFAULT_MARKER_ICON_RES = R.drawable.misdk_default_marker;

    /**
     * Static, so one lock is shared by every registry instance.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Contains the static display rules.
     */
    public DisplayRuleStore staticStore = new DisplayRuleStore();

    /**
     * Contains the display rules added dynamically.
     */
    public DisplayRuleStore dynamicStore = null;

    /**
     * Contains the display rules added one at a time via addRule.
     */
    public DisplayRuleStore pendingStore = null;

    /**
     * The list of all static and dynamic display rules.
     * This list is recomputed each time new display rules are added.
     */
    public List<LocationDisplayRule> rules = new ArrayList<>();

    /**
     * The lookup table of all static and dynamic display rules, keyed by lower-case name.
     * This table is recomputed each time new display rules are added.
     */
    public HashMap<String, LocationDisplayRule> rulesByName = new HashMap<>();

    /**
     * The lowest positive zoom level (below 21) at which any display rule turns on.
     * This member gets recomputed when new display rules are added.
     */
    public float minZoomLevel = 13;

    /**
     * The default display rule of the solution.
     */
    public LocationDisplayRule defaultRule = new LocationDisplayRule.Builder("sdk_default_displayrule")
            .setVectorDrawableIcon(DEFAULT_MARKER_ICON_RES, 20, 20)
            .setVisible(true)
            .setZoomLevelOn(18)
            .build();

    public LocationDisplayRule selectedRule = null;

    public DisplayRuleRegistry()
    {
    }

    private DisplayRuleStore getPendingStore()
    {
        if (pendingStore == null) pendingStore = new DisplayRuleStore();
        return pendingStore;
    }

    public final DisplayRuleStore getDynamicStore()
    {
        if (dynamicStore == null) dynamicStore = new DisplayRuleStore();
        return dynamicStore;
    }

    /**
     * Indicates whether the static or the dynamic store changed since the latest time
     * the display rules got recomputed.
     *
     * @return true if there are new display rules since the last time the display rules
     * got computed.
     */
    private boolean hasPendingChanges()
    {
        // rebuildRules reads dynamicStore.rulesByName, so the store is created here before any
        // refresh can reach it.
        if (dynamicStore == null) dynamicStore = new DisplayRuleStore();

        return staticStore.dirty || dynamicStore.dirty;
    }

    private void updateMinZoomLevel()
    {
        // Only zoom levels above 0 and below 21 count. Example: rules turning on at 0, 16 and 18
        // give 16. If none qualifies, minZoomLevel keeps its previous value, which starts at 13.
        float minZoom = 21.0F;
        boolean setMinZoom = false;
        for (LocationDisplayRule rule : rules)
        {
            float on = rule.getZoomLevelOn();
            if (on < minZoom && on > 0)
            {
                minZoom = on;
                setMinZoom = true;
            }
        }
        if (setMinZoom)
        {
            minZoomLevel = minZoom;
        }
    }

    private void rebuildRules()
    {
        rules.clear();
        rulesByName.clear();

        // Dynamic rules are merged after static ones, so a dynamic rule with the same lower-case
        // name replaces the static one.
        rulesByName.putAll(staticStore.rulesByName);
        rulesByName.putAll(dynamicStore.rulesByName);

        // The list follows HashMap iteration order, not the order rules were added.
        rules.addAll(rulesByName.values());

        // Flags are cleared only after the merge, so hasPendingChanges stays true until the tables
        // match the stores.
        staticStore.dirty = false;
        dynamicStore.dirty = false;
    }

    /**
     * Refreshes the cache of the registry if it has stale data
     * @param isThreadSafe true to ensure thread-safety while attempting to refresh
     */
    public final void refresh(boolean isThreadSafe)
    {
        // Recompute only when a store has changed
        if (hasPendingChanges())
        {
            // With false the rebuild runs without taking the write lock.
            if (isThreadSafe)
            {
                try
                {
                    lock.writeLock().lock();
                    rebuildRules();
                    updateMinZoomLevel();
                }
                finally
                {
                    lock.writeLock().unlock();
                }
            }
            else
            {
                rebuildRules();
                updateMinZoomLevel();
            }
        }
    }

    public final List<LocationDisplayRule> getRules()
    {
        refresh(true);

        List<LocationDisplayRule> displayRules;
        try
        {
            lock.readLock().lock();
            // This is the live list, not a copy; a later rebuild clears and refills this same
            // object.
            displayRules = rules;
        }
        finally
        {
            lock.readLock().unlock();
        }

        return displayRules;
    }

    public final LocationDisplayRule findRule(String name)
    {
        LocationDisplayRule ret = null;
        if (name != null)
        {
            // The root locale keeps lower-casing independent of the device language and matches
            // how stores key their rules. Only the merged static and dynamic rules are searched.
            ret = rulesByName.get(name.toLowerCase(Locale.ROOT));
        }
        return ret;
    }

    /**
     * Adds new rules to either the static or the dynamic store.
     * @param newRules the rules to be added
     * @param dynamic true to add to the dynamic store, false to add to the static store
     * @return true if rules got added, false otherwise
     */
    public final boolean addRules(List<LocationDisplayRule> newRules, boolean dynamic)
    {
        boolean ret = false;
        // Null or empty input leaves both stores untouched and returns false.
        if (newRules != null && !newRules.isEmpty())
            ret = dynamic ? getDynamicStore().addRules(newRules) : staticStore.addRules(newRules);

        // Refresh if there are any new rules. The default value (no new rules)
        // indicates that no rules got added so a refresh is not needed
        if (ret) refresh(true);

        return ret;
    }

    public final LocationDisplayRule findPendingRule(String name)
    {
        if (name != null) return getPendingStore().findRule(name);
        return null;
    }

    public final boolean addRule(LocationDisplayRule rule)
    {
        if (rule == null) return false;

        // rebuildRules merges only the static and dynamic stores, so this rule is reached through
        // findPendingRule, not findRule. The refresh only acts on static or dynamic changes.
        final boolean ret = getPendingStore().addRule(rule);

        // Refresh if there are any new rules. The default value (no new rules)
        // indicates that no rules got added so a refresh is not needed
        if (ret) refresh(true);

        return ret;
    }
}
