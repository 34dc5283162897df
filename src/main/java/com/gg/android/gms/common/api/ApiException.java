/*
 * An Exception built from a Status that keeps the Status for subclasses and callers in the
 * package.
 */
package com.gg.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        // The message reads as code, ": ", then the status message or nothing, so Status(16) gives
        // "16: "; the size passed to StringBuilder only sets its starting capacity.
        super(new StringBuilder(13 + String.valueOf(status.getStatusMessage() != null ? status.getStatusMessage() : "").length()).append(status.getStatusCode()).append(": ").append(status.getStatusMessage() != null ? status.getStatusMessage() : "").toString());
        this.status = status;
    }
}
