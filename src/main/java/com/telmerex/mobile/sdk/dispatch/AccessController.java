package com.telmerex.mobile.sdk.dispatch;

import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.lcservice.SessionManager;

/**
 * Controls user access to the credential data.
 */
public class AccessController
{
    /**
     * Key types used to access a credential's data space.
     */
    public enum KeyType
    {
        /**
         * unknown key type.
         */
        eLC_KeyType_Unknown,

        /**
         * Read/Write key.
         */
        eLC_KeyType_RW,

        /**
         * read-only key.
         */
        eLC_KeyType_RO,

        /**
         * Write-only key.
         */
        eLC_KeyType_WO
    }

    /**
     * States of a credential channel session.
     */
    public enum SessionState
    {
        /**
         * Session set up.
         */
        eLC_State_ready,

        /**
         * File selected.
         */
        eLC_State_file_selected,

        /**
         * Challenge issued.
         */
        eLC_State_challenged,

        /**
         * authenticated with the read/write key.
         */
        eLC_State_file_rw_authenticated,

        /**
         * authenticated with the read-only key.
         */
        eLC_State_file_ro_authenticated,

        /**
         * authenticated with the write-only key.
         */
        eLC_State_file_wo_authenticated
    }

    public final TransportEventHandler session;
    public final SessionManager cardInfo;
    public final ApduListener listener;
    public final FileObjectManager keyStore;

    /**
     * @param bc
     *            transport services
     * @param ks
     *            file key store
     * @param l
     *            for notification about access state
     * @param si
     *            session state information object
     */
    public AccessController(TransportEventHandler bc, FileObjectManager ks, ApduListener l, SessionManager si)
    {
        session = bc;
        cardInfo = si;
        listener = l;
        keyStore = ks;
    }

    /**
     * resets authentication of the channel and re-enables the credential if the channel is busy...
     * 
     * @param l_credential_id
     *            label of application to send
     * @param f_channel_type
     *            acts on specified mode of application
     * @param f_interface_type
     *            technology of access interface to enable
     */
    public void acknowledge(final long l_credential_id, final ChannelMode f_channel_type,
    		final InterfaceType f_interface_type)
    {
    	// Uses the channel state for this interface and clears its authentication unconditionally,
    	// so any later file command needs a fresh challenge and verify.
    	final ChannelState channel_state = cardInfo.getOrCreateChannel(f_interface_type);
    	channel_state.authenticated = false;
    	if (channel_state.busy) {
    		// The busy flag is cleared only when re-enabling succeeds. After a failed enable the
    		// channel stays busy and a later acknowledge retries.
    		if (session.tryEnable(l_credential_id, f_channel_type, f_interface_type)) {
    			channel_state.busy = false; // allow work on new state
    		}
    	}
    }
}
