/* Stand-in for the QuadaRix indoor-maps SDK's URITemplate (not served): fills {name} placeholders of a URL template. */
package com.quadarix.mapssdk;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class URITemplate {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    private final String template;

    public URITemplate(String template) {
        this.template = template;
    }

    /** Each placeholder takes its value as given; one without a value becomes empty. */
    public String generate(Map<String, String> values) {
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = values.get(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
