/*
 * Tracks the active content language for a lazily created singleton, and defers changes until a
 * solution is loaded and content is not synchronizing. A language that cannot be applied yet is
 * kept in queuedLanguage. applyQueuedLanguage later checks it against the solution's available
 * languages, falling back to the solution default and then "en". Will-change listeners run before
 * currentLanguage and locale are updated, and did-change listeners run after.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LanguageManager {

    public static final String TAG = "ax";
    private static LanguageManager instance;
    private static boolean initialized = false;

    public String currentLanguage = null;

    public Solution solution = null;

    public Locale locale = null;

    public String queuedLanguage = null;

    public List<OnLanguageDidChangeListener> didChangeListeners = new ArrayList<>();
    public List<OnLanguageWillChangeListener> willChangeListeners = new ArrayList<>();

    /**
     * solution and queuedLanguage are still null here, so the device locale's language is chosen,
     * or "en" if that is null. The closing setLanguage call only queues that choice, because
     * canChangeLanguage needs a solution.
     */
    private LanguageManager() {
        String newLanguage = null;
        if (solution != null) {
            if (hasQueuedLanguage() && solution.hasLanguage(queuedLanguage)) {
                newLanguage = queuedLanguage;
            }
            if (newLanguage == null) {
                newLanguage = solution.getDefaultLanguage();
            }
            queuedLanguage = null;
        } else {
            if (hasQueuedLanguage()) {
                newLanguage = queuedLanguage;

            } else {
                newLanguage = Locale.getDefault().getLanguage();

                queuedLanguage = newLanguage;
            }
        }
        if (newLanguage == null) {
            newLanguage = getDefaultLanguage();
            queuedLanguage = newLanguage;
        }
        setLanguage(newLanguage);

    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Replaces any existing instance, so its listeners and state are discarded.
     */
    public static void initialize() {
        instance = new LanguageManager();
        if (dbglog.isDeveloperMode())
            dbglog.LogI(TAG, "Initialized a new LanguageManager");
        initialized = true;
    }

    private void notifyDidChange(String newLang, String oldLang) {
        for (OnLanguageDidChangeListener listener : didChangeListeners) {
            listener.onLanguageDidChange(newLang, oldLang);
        }
    }

    public static LanguageManager getInstance() {
        if (!initialized)
            initialize();
        return instance;
    }

    /**
     * The device language comes first, then "en". The list can hold the same code twice, for
     * example ["en", "en"] on an English device.
     */
    public static List<String> getFallbackLanguages() {
        List<String> langs = new ArrayList<>();

        langs.add(Locale.getDefault().getLanguage());
        langs.add(getDefaultLanguage());

        return langs;
    }

    private boolean hasQueuedLanguage() {
        return queuedLanguage != null;
    }

    private boolean canChangeLanguage() {
        if (dbglog.isDeveloperMode())
            dbglog.LogI(TAG, "Is Synchronizing : " + QuadaRix.isSynchronizingContent() + " Has solution: " + (solution != null));
        return !QuadaRix.isSynchronizingContent() && solution != null;
    }

    /**
     * Reports "en" until a language has actually been applied, even while one is queued.
     */
    public final String getLanguage2() {
        return currentLanguage != null ? currentLanguage : getDefaultLanguage();
    }

    /**
     * Listeners are cleared too, so callers must register again after a reset. The instance itself
     * stays in place.
     */
    public final void reset() {
        solution = null;
        queuedLanguage = null;
        locale = null;
        currentLanguage = null;
        didChangeListeners.clear();
        willChangeListeners.clear();
    }

    public static String getDefaultLanguage() {
        return "en";
    }

    public final boolean setLanguage(String language) {
        return applyLanguage(currentLanguage, language);
    }

    /**
     * Succeeds at once, without notifying anyone, when the new code matches the old one ignoring
     * case, such as "EN" against "en". Otherwise a change made while synchronizing or without a
     * solution is only queued, and the method returns false.
     */
    public final boolean applyLanguage(String oldLanguage, String language) {
        if (oldLanguage != null && oldLanguage.equalsIgnoreCase(language)) {
            return true;
        }
        if (!canChangeLanguage()) {
            queuedLanguage = language;
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Queing a language change: " + language);
            return false;
        }

        // An available queued language wins over the argument: asking for "de" while "fr" is
        // queued applies "fr".
        if (queuedLanguage != null && isLanguageAvailable(queuedLanguage)) {
            // there is a queued language
            language = queuedLanguage;
        }

        // Lower-casing here keeps the stored code and the Locale consistent, whatever case the
        // caller or the queue used.
        language = language.toLowerCase();

        if (isLanguageAvailable(language)) {

            notifyWillChange(oldLanguage, language);

            currentLanguage = language;
            locale = new Locale(language);

            // The queue is cleared only on success, so a pending request survives a rejected one.
            queuedLanguage = null;

            notifyDidChange(language, oldLanguage);
            return true;

        } 
        else
        {
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Language wasn't changed due to invalid language");

            return false;
        }
    }

    /**
     * Resolves the pending request in order: the queued code if the solution offers it, otherwise
     * the solution default, otherwise "en". Without a solution, the fallback setLanguage call
     * simply queues "en" again.
     */
    public final void applyQueuedLanguage() {
        if (queuedLanguage == null) {
            return;
        }

        boolean isValid = false;

        if (solution != null)
            isValid = isLanguageAvailable(queuedLanguage);
        if (isValid) {
            setLanguage(queuedLanguage);
        }

        else if (solution != null && solution.getDefaultLanguage() != null) {
            // check if theres a default language we can use
            // the queued language is not available, drop it so the fallback gets applied
            queuedLanguage = null;
            setLanguage(solution.getDefaultLanguage());
        }
        else
        {
            queuedLanguage = null;
            setLanguage(getDefaultLanguage());
        }
    }

    private void notifyWillChange(String oldLang, String newLanguage) {
        for (OnLanguageWillChangeListener listener : willChangeListeners) {
            listener.onLanguageWillChange(oldLang, newLanguage);
        }
    }

    /**
     * Codes shorter than two characters are rejected before any lookup. With no solution or no
     * language list, every code counts as unavailable.
     */
    private boolean isLanguageAvailable(String language) {
        // check language format
        if (language.length() < 2) {
            if (dbglog.isDeveloperMode())
                dbglog.LogW(TAG, "Language format not valid");

            return false;
        }

        if (solution != null && solution.getAvailableLanguages() != null) {
            for (String lang : solution.getAvailableLanguages()) {
                if (language.equalsIgnoreCase(lang))
                    return true;
            }
            if (dbglog.isDeveloperMode())
                dbglog.LogW(TAG, "Language not available for solution");
        }
        return false;
    }

}
