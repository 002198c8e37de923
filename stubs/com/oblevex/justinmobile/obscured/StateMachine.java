/* Stand-in for the JustIN Mobile SDK's StateMachine (not served): a small event-driven state machine. An event the context's
 * current state has a transition for runs the leave action of that state, the event's action, moves the context on and runs
 * the enter action of the new state; actions run through the executor (by default on the calling thread, an event sent from
 * inside an action runs after that action returns). A failing action is handed to the listener. */
package com.oblevex.justinmobile.obscured;

import android.util.Log;

import java.util.concurrent.Executor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StateMachine<C> {
    public StackState initialState;
    public TransitionTable transitionTable;
    public final ActionTable actionTable = new ActionTable();
    public final ActionTable actions = actionTable;
    public Executor executor;
    public Executor actionExecutor;
    public ForwardingListener listener;
    public ForwardingListener handler;

    public StateMachine(StackState initialState) {
        this.initialState = initialState;
    }

    public void addAction(StackState state, StateAction<?> action) {
        actionTable.actions.put(new ActionTable.ActionKey(ActionTable.ActionType.STATE_ENTER, null, state, null), action);
    }

    public void addAction(StackEvent event, StateAction<?> action) {
        actionTable.actions.put(new ActionTable.ActionKey(ActionTable.ActionType.EVENT, event, null, null), action);
    }

    /** Binds the context to this machine; enterInitialState also runs the initial state's enter action. */
    public void start(boolean enterInitialState, final C context) {
        final StateMachineContext ctx = (StateMachineContext) context;
        ctx.setMachine((StateMachine) this);
        ctx.markStarted();
        if (enterInitialState) {
            executor().execute(new Runnable() {
                @Override
                public void run() {
                    ctx.setState(initialState);
                    runAction(ActionTable.ActionType.STATE_ENTER, null, initialState, null, ctx);
                }
            });
        } else if (ctx.getState() == null) {
            ctx.setState(initialState);
        }
    }

    public void into(boolean enterInitialState, C context) {
        start(enterInitialState, context);
    }

    public void setListener(boolean enterInitialState, C context) {
        start(enterInitialState, context);
    }

    public boolean fire(StackEvent event, boolean safe, C context) throws InvalidTransitionException {
        return dispatch(event, safe, context);
    }

    /**
     * Sends an event. Returns whether the current state has a transition for it; without one, safe returns false and
     * otherwise InvalidTransitionException is thrown.
     */
    public boolean dispatch(final StackEvent event, boolean safe, C context) throws InvalidTransitionException {
        final StateMachineContext ctx = (StateMachineContext) context;
        final StackState from = ctx.getState();
        final Transition transition = from == null || transitionTable == null ? null : transitionTable.find(from, event);
        if (transition == null) {
            if (safe) {
                return false;
            }
            throw new InvalidTransitionException("Invalid event " + event + " in state " + from + " for " + ctx);
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                runAction(ActionTable.ActionType.STATE_LEAVE, null, from, event, ctx);
                runAction(ActionTable.ActionType.EVENT, event, null, event, ctx);
                ctx.setEvent(event);
                ctx.setState(transition.stateTo);
                runAction(ActionTable.ActionType.STATE_ENTER, null, transition.stateTo, event, ctx);
            }
        });
        return true;
    }

    private Executor executor() {
        if (actionExecutor != null) {
            return actionExecutor;
        }
        if (executor == null) {
            executor = new QueuedExecutor();
        }
        return executor;
    }

    private void runAction(ActionTable.ActionType type, StackEvent key, StackState state, StackEvent cause, StateMachineContext ctx) {
        StateAction action = actionTable.get(type, key, state);
        if (action == null) {
            return;
        }
        try {
            action.run(ctx);
        } catch (Exception e) {
            StateMachineException error = new StateMachineException(state, cause, e, String.valueOf(e.getMessage()), ctx);
            ForwardingListener l = listener != null ? listener : handler;
            if (l != null) {
                l.onError(error);
            } else {
                Log.w(LogTag.tagFor(StateMachine.class), "State action failed", e);
            }
        }
    }
}
