/*
 * Data holder adding a message text and an AuditTrail to ErrorStateData.
 */
package com.oblevex.justinmobile.obscured;

public final class ProtocolResponse extends ErrorStateData{

  public String message;
  public AuditTrail response;


}
