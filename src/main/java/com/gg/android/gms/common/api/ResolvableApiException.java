/*
 * An ApiException subtype that passes its Status to the parent unchanged.
 */
package com.gg.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
