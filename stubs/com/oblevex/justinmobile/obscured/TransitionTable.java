/* Stand-in for the JustIN Mobile SDK's TransitionTable (not served): looks up the transition for an event in a state; with validate set, a second transition for the same state and event is refused. A transition never given a source state cannot fire and is left out. */
package com.oblevex.justinmobile.obscured;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionTable {
    public final Map<Transition, Transition> transitions = new HashMap<>();

    public TransitionTable(List<Transition> list, boolean validate) {
        if (list == null) {
            return;
        }
        for (Transition t : list) {
            if (t.stateFrom == null) {
                continue;
            }
            if (transitions.put(t, t) != null && validate) {
                throw new IllegalStateException("Ambiguous transition: " + t);
            }
        }
    }

    public Transition find(StackState from, StackEvent event) {
        for (Transition t : transitions.keySet()) {
            if (t.stateFrom.equals(from) && t.event.equals(event)) {
                return t;
            }
        }
        return null;
    }
}
