/*
 * An ApiStatus whose message and status are both null.
 */
package com.zaldalor.pojo;

public class EmptyApiStatus extends ApiStatus {

    /**
     * Protected, so only subclasses and code in this package can create one.
     */
    protected EmptyApiStatus() {
        super(null, null);
    }
}
