/* Stand-in for the JustIN Mobile SDK's ActionTable (not served): the state actions of a StateMachine, keyed by when they run (state enter, state leave, event) and by state or event. */
package com.oblevex.justinmobile.obscured;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionTable {

    public enum ActionType { STATE_ENTER, STATE_LEAVE, EVENT }

    public enum StateActivationTime { STATE_ENTER, STATE_LEAVE, EVENT }

    @SuppressWarnings("rawtypes")
    public final Map<ActionKey, StateAction> actions = new HashMap<>();
    @SuppressWarnings("rawtypes")
    public final Map<ActionKey, StateAction> handlers = actions;

    @SuppressWarnings("rawtypes")
    public StateAction get(ActionType type, StackEvent event, StackState state) {
        return actions.get(new ActionKey(type, event, state, null));
    }

    public static final class ActionKey {
        public final ActionType type;
        public final StackEvent event;
        public final StackState state;

        public ActionKey(ActionType type, StackEvent event, StackState state, Object unused) {
            this.type = type;
            this.event = event;
            this.state = state;
        }

        public ActionKey(StateActivationTime time, StackEvent event, StackState state, Object unused) {
            this(ActionType.valueOf(time.name()), event, state, unused);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ActionKey)) {
                return false;
            }
            ActionKey k = (ActionKey) o;
            return type == k.type && Objects.equals(event, k.event) && Objects.equals(state, k.state);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, event, state);
        }
    }
}
