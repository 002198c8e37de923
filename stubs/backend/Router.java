/* Part of the backend stand-in (see Backend): routes a request by method and the tail of its path. */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Router {
    interface Handler {
        Object handle(Req r);
    }

    static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/");
            this.handler = handler;
            int n = 0;
            for (String s : segs) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /**
     * Each API module hands Retrofit its own base URL (with its own prefix), so a route matches the last
     * segments of the path. Among matches the route with the most literal segments wins, then the shortest.
     */
    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    Match find(String method, List<String> path) {
        Match best = null;
        for (Route r : routes) {
            if (!r.method.equalsIgnoreCase(method) || r.segs.length > path.size()) continue;
            Map<String, String> params = new HashMap<>();
            int off = path.size() - r.segs.length;
            boolean ok = true;
            for (int i = 0; i < r.segs.length && ok; i++) {
                String want = r.segs[i];
                String got = path.get(off + i);
                if (want.startsWith("{")) {
                    params.put(want.substring(1, want.length() - 1), got);
                } else {
                    ok = want.equalsIgnoreCase(got);
                }
            }
            if (ok && (best == null || r.literals > best.route.literals
                    || r.literals == best.route.literals && r.segs.length < best.route.segs.length)) {
                best = new Match(r, params);
            }
        }
        return best;
    }
}
