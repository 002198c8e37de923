/*
 * Runs a BLE key session. connect stores the key, creates a fresh SspLayer and registers a
 * receiver for GATT intents. Each hex payload from the lock goes through stack.processPacket, and
 * the reply is written back to the first GATT service. The session ends in handleResponse, which
 * reports to the callback and clears the running and connected flags. That happens on a
 * disconnect, on any error while handling data, or on resetConnection while running. The fields
 * errorCode and active carry the failure code and the write state from the receiver into
 * handleResponse.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.List;
import java.util.UUID;

public class BleStackCoordinator extends AbstractKeyConnection implements KeyProvider, KeyRetriever {

  public Logger log = LoggerFactory.create( BleStackCoordinator.class );
  public ConnectionCallback callback;
  public SspLayer stack;
  /**
   * Failure code for a null result status: 400 by default, reset by connect, and overwritten by
   * the receiver's catch blocks just before they call handleResponse.
   */
  public int errorCode = 400;

  public BleStackCoordinator( Context context, JustinBleService bleService, ConnectionCallback callback, ConnectionState connectionState ) {
    super( context, bleService, connectionState );
    this.callback = callback;
  }

  @Override
  public void resetConnection() {
    // If the session is still running after the base reset, the result is reported now, because no
    // disconnect intent will do it.
    super.resetConnection();
    if( connectionState.isRunning() ) {
      handleResponse();
    }
  }

  public final void handleResponse() {
    // Clearing stack first means any later data intent fails the null check and cannot feed
    // packets to the finished session.
    stack = null;
    unregisterReceiver();
    AuditTrail r = new AuditTrail( mobileKey.getKeyTag( new TagId(TagId.ELEVEN_ID ) ).value );
    // A non-null status reports success for the ACCEPTED and REJECTED groups; otherwise the raw
    // status picks the code, e.g. status 5 outside those groups gives 402 and status 7 gives 400.
    if( r.status != null ) {
      final OpResult.Group result = OpResult.getGroup( r.status );
      if( result == OpResult.Group.ACCEPTED || result == OpResult.Group.REJECTED ) {
        callback.onSuccess( r );
      } else {
        switch ( r.status ) {
          case 1:
            callback.onError( new JustinException( 414 ),false );
            break;
          case 5:
            callback.onError( new JustinException( 402 ),false );
            break;
          default:
            callback.onError( new JustinException( 400 ),false );
            break;
        }
      }
    } else {
      // With no status, the last errorCode is reported; active is still true unless a
      // write-finished intent cleared it.
      callback.onError( new JustinException( errorCode ), active );
    }
    connectionState.setConnected(false);
    connectionState.setRunning(false);
  }

  @Override
  public void connect( MobileKey mKey ) {
    mobileKey = mKey;
    // Reset per session, so a code or write state left over from an earlier run cannot leak into
    // this one.
    active = true;
    errorCode = 400;
    stack = new SspLayer( this, this );
    unregisterReceiver();
    // The receiver is created once per instance and reused by later connect calls.
    if( gattReceiver == null ) {
      gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {

          // Intents arriving after the session stopped are answered with 407 and otherwise
          // ignored.
          if( !connectionState.isRunning() ) {
            callback.onError( new JustinException( 407 ),false );
            return;
          }


          final String action = intent.getAction();

          if( "com.oblevex.bluetooth.ACTION_GATT_CONNECTED".equals( action ) ) {

            log.warn("ACTION_GATT_CONNECTED received");
            // Connected to the server
            connectionState.setConnected( true);
          } else if( "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED".equals( action ) ) {

            log.warn("ACTION_GATT_DISCONNECTED received");
            // Disconnect, expected or not: report the result

            handleResponse();
          } else if ( "com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals (action ) ) {

            log.warn("ACTION_GATT_WROTE_DESCRIPTOR received");

          } else if( "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE".equals( action ) ) {

            final String data = intent.getStringExtra( "com.oblevex.bluetooth.EXTRA_DATA" );
            log.warn("ACTION_DATA_AVAILABLE: " + data);

            // Checks run in order: stack present, hex payload, packet processing, GATT service
            // lookup, then write; any failure leaves through a catch that sets errorCode and ends
            // the session.
            try {
              if(stack == null) {
                throw new SspException( "StackCoordinator error: NO stack initialized" );
              }


              if(!HexUtils.isHex(data)) {
                throw new SspException("StackCoordinator error: Received non-hex data!");
              }

              byte[] bleHcData = HexUtils.hexToBytes(data);

              byte[] outData = stack.processPacket(bleHcData);
              Optional<List<BluetoothGattService>> gattServices = Optional.fromNullable( bleService.getSupportedGattServices() );

              if( !gattServices.isPresent() || gattServices.get().size() < 1 ) {
                throw new Exception( "Gatt service not found" );
              }

              // writing only happens here!

              BluetoothGattCharacteristic writeCharx = gattServices.get().get( 0 ).getCharacteristic( UUID.fromString( "B6E60003-E2E3-BC82-4C72-929D0D29CA17" ) );
              // If the first service lacks this characteristic, setValue throws
              // NullPointerException, and the final catch maps that to 413.
              writeCharx.setValue( outData );
              boolean success = bleService.writeCharacteristic( writeCharx );
              if( !success ) {
                throw new SspException( "StackCoordinator error: Couldn't write BLE characteristic" );
              }
            } catch( SspException spe ) {
              // Catch order matters: the specific exceptions map to 413, 412 and 402, and anything
              // else falls to the general 413 branch.
              log.error( new StringBuilder( "Unrecoverable stack error: " ).append( spe.getLocalizedMessage() ).toString() );
              errorCode = 413;
              handleResponse();
            } catch( UnknownStackVersionException use ) {
              log.error( "Unknown stack version identified" );
              errorCode = 412;
              handleResponse();
            } catch( InvalidKeyException e ) {
              log.error( new StringBuilder( "Invalid key: " ).append( e.getLocalizedMessage() ).toString() );
              errorCode = 402;
              handleResponse();
            } catch( Exception e ) {
              log.error( "Unknown BLE error" );
              errorCode = 413;
              handleResponse();
            }

          } else if( "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED".equals( action ) ) {

            log.warn("ACTION_DATA_WRITE_FINISHED");
            // Marks the write as done, so a later null-status result is reported with false as the
            // second argument.
            active = false;
          }
        }
      };
    }
    IntentFilter intentFilter = ProtocolFactory.createGattIntentFilter();
    context.registerReceiver( gattReceiver, intentFilter );

    // Always enable notifications BEFORE any write to characteristics
    Optional<List<BluetoothGattService>> gattServices = Optional.fromNullable( bleService.getSupportedGattServices() );

    // With no services, notification setup is skipped without an error.
    if( gattServices.isPresent() && gattServices.get().size() >= 1) {
      final BluetoothGattCharacteristic tx = gattServices.get().get( 0 ).getCharacteristic( UUID.fromString( "B6E60002-E2E3-BC82-4C72-929D0D29CA17" ) );
      bleService.enableCharacteristicNotification( tx, true );
    }
  }

  @Override
  public MobileKey getKey() {
    return mobileKey;
  }

  @Override
  public Pair<MobileKey, Boolean> parseKey( String key ) {
    // This coordinator cannot parse keys; it only supplies the key given to connect.
    throw new UnsupportedOperationException( "This version only supports non rw keys" );
  }
}
