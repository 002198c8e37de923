/*
 * Builds an HCE-side coordinator for a detected stack version, acting as its own KeyProvider and
 * KeyRetriever, while getKey always throws UnsupportedOperationException.
 */
package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Stack coordinator for HCE.
 *
 */
public class HceStackCoordinator implements KeyProvider, KeyRetriever {

  public Logger log = LoggerFactory.create( HceStackCoordinator.class );
  public SspLayer stack;

  public HceStackCoordinator( StackVersionDetector.StackVersion stackVersion ) {

    switch( stackVersion ) {
      case STACK_0100:
        stack = new SspLayer(  this, this );
        throw new SspException( "Cannot retrieve Key: No KeyRetriever defined" );
      case STACK_UNKNOWN:
        // For an unknown or any other version, stack stays null and construction continues to the
        // initialization log.
        log.error( "HceStackCoordinator error: Unknown stack version" );
        break;
      default:
        break;
    }

    log.warn( "HceStackCoordinator layer initialized" );

  }

  @Override
  public MobileKey getKey() {
    throw new UnsupportedOperationException( "This version only supports rw keys" );
  }

  @Override
  public Pair<MobileKey, Boolean> parseKey( String key ) {
    throw null;
  }
}
