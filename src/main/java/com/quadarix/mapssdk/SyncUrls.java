/*
 * Every public builder makes a fresh URITemplate from one fixed template, fills a map with its
 * placeholder values and returns template.generate(values). Values not given as arguments are read
 * at call time from global state: QuadaRix's key, applied user roles and language, and the
 * LanguageManager's queued language. Nothing is cached, so a language or role change shows up in
 * the next URL built. Only the solutions URL has no language placeholder.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the sync endpoint URLs by filling {solutionId} and {lang} in the templates below. Every
 * builder falls back to QuadaRix.getSafeApiKey() when solutionId is null.
 */
@SuppressWarnings({"HardCodedStringLiteral"})
final class SyncUrls {
    // The braced names are the keys the builders put into the map; lr takes the language value and
    // v stays fixed.
    private static final String venuesUrlTemplate = "https://api.quadarix.com/" +
            "sync/venues?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    // Used only when user roles are applied; it adds the appUserRoleIds placeholder to the plain
    // locations query.
    private static final String appONLYLocationsUrlTemplate = "https://api.quadarix.com/" +
            "sync/locations?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&appUserRoleIds={appUserRoleIds}" +
            "&v=5";

    // Locations query without role filtering, chosen when the applied role list is null or empty.
    private static final String NONappLocationsUrlTemplate = "https://api.quadarix.com/" +
            "sync/locations?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    private static final String appConfigUrlTemplate = "https://api.quadarix.com/" +
            "sync/appconfig?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    // Filled by appUserRolesUrl; it has no role placeholder, unlike the role-filtered locations
    // template.
    private static final String appUserRolesUrlTemplate = "https://api.quadarix.com/" +
            "sync/appuserroles?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    private static final String graphUrlTemplate = "https://api.quadarix.com/" +
            "sync/graph?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    private static final String categoriesUrlTemplate = "https://api.quadarix.com/" +
            "sync/categories?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    private static final String buildingsUrlTemplate = "https://api.quadarix.com/" +
            "sync/buildings?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    // Filled by datasetUrl, the one language-aware builder without a lang parameter.
    private static final String datasetUrlTemplate = "https://api.quadarix.com/" +
            "sync/dataset?" +
            "solutionId={solutionId}" +
            "&lr={lang}" +
            "&v=5";

    // Carries no language placeholder, matching solutionsUrl, which puts only solutionId in the
    // map.
    private static final String solutionsUrlTemplate = "https://api.quadarix.com/" +
            "sync/solutions?" +
            "solutionId={solutionId}" +
            "&v=5";

    // Takes no language argument. The language comes from the queued LanguageManager language, or
    // from QuadaRix.getLanguage() when nothing is queued or the manager is not initialized.
    public static String datasetUrl(String solutionId) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(datasetUrlTemplate);

        // Only null triggers the key fallback; any other value is used as given.
        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        // A queued language wins over the current QuadaRix language: with de queued and en
        // current, the URL gets de.
        String lang = null;
        if (LanguageManager.isInitialized()) {
            lang = LanguageManager.getInstance().queuedLanguage;
        }

        if (lang == null) {
            lang = QuadaRix.getLanguage();
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Language order is the explicit lang argument, then the queued LanguageManager language if
    // the manager is initialized, then QuadaRix.getLanguage(). The other builders with a lang
    // parameter use the same order.
    public static String venuesUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(venuesUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        // An explicit lang skips both lookups: venuesUrl(null, "fr") uses the fallback key and fr
        // even when another language is queued.
        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    public static String locationsUrl(String solutionId, String lang) {
        // Unlike the other builders, this one picks its template at call time, so the same
        // arguments can give different URLs as roles are applied or cleared.
        Map<String, String> values = new HashMap<>(2);
        URITemplate template;

        // Role filtering is decided here from the applied roles; an empty list gives the plain
        // template.
        if (QuadaRix.getAppliedUserRoles() != null && !QuadaRix.getAppliedUserRoles().isEmpty()) {
            template = new URITemplate(appONLYLocationsUrlTemplate);
        } else {
            template = new URITemplate(NONappLocationsUrlTemplate);
        }

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        // An empty but non-null role list still puts an empty appUserRoleIds value in the map, and
        // the plain template chosen above has no placeholder for it.
        if (QuadaRix.getAppliedUserRoles() != null) {
            StringBuilder appUserRoleIds = new StringBuilder();
            for (UserRole appUserRole : QuadaRix.getAppliedUserRoles()) {
                // Keys are joined with commas and no spaces, in the list's iteration order: roles
                // keyed staff and guest give staff,guest.
                if (appUserRoleIds.length() == 0) {
                    appUserRoleIds.append(appUserRole.getKey());
                } else {
                    appUserRoleIds.append("," + appUserRole.getKey());
                }
            }
            values.put("appUserRoleIds", appUserRoleIds.toString());
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Builds the app configuration URL with the same key and language fallbacks as venuesUrl.
    public static String appConfigUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(appConfigUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Builds the app user roles URL with the same fallbacks; it does not read the applied roles
    // that locationsUrl uses.
    public static String appUserRolesUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(appUserRolesUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Builds the graph URL from graphUrlTemplate, filling both placeholders as venuesUrl does.
    public static String graphUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(graphUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Builds the categories URL; like the other language-aware builders, it puts both solutionId
    // and lang into the map.
    public static String categoriesUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(1);
        URITemplate template = new URITemplate(categoriesUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Builds the buildings URL, filling the same two placeholders as venuesUrl.
    public static String buildingsUrl(String solutionId, String lang) {
        Map<String, String> values = new HashMap<>(2);
        URITemplate template = new URITemplate(buildingsUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        if (lang == null) {
            lang = null;
            if (LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().queuedLanguage;
            }

            if (lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }

        values.put("solutionId", solutionId);
        values.put("lang", lang);

        return template.generate(values);
    }

    // Reads no language at all, so neither LanguageManager nor QuadaRix.getLanguage() is
    // consulted.
    public static String solutionsUrl(String solutionId) {
        Map<String, String> values = new HashMap<>(1);
        URITemplate template = new URITemplate(solutionsUrlTemplate);

        if (solutionId == null) {
            solutionId = QuadaRix.getSafeApiKey();
        }

        values.put("solutionId", solutionId);

        return template.generate(values);
    }
}
