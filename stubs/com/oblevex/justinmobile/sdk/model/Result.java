/* Stand-in for the JustIN Mobile SDK's Result (not served): the outcome a lock reported for an opening: the lock's operation result byte and its audit trail (Base64 JSON, or null). */
package com.oblevex.justinmobile.sdk.model;

public class Result {
    public final int opResult;
    public final String auditTrail;

    public Result(byte opResult, String auditTrail) {
        this.opResult = opResult & 0xFF;
        this.auditTrail = auditTrail;
    }

    public int getOpResult() {
        return opResult;
    }

    public String getAuditTrail() {
        return auditTrail;
    }

    @Override
    public String toString() {
        return "Result{opResult=" + opResult + ", auditTrail=" + auditTrail + '}';
    }
}
