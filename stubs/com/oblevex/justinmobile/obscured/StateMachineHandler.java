/* Stand-in for the JustIN Mobile SDK's StateMachineHandler (not served): the failure listener SspSession installs; logs like ForwardingListener. */
package com.oblevex.justinmobile.obscured;

public class StateMachineHandler extends ForwardingListener {
}
