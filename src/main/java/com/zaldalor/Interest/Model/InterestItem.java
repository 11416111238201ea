/*
 * Protected constructor passes null for both ApiStatus constructor arguments.
 */
package com.zaldalor.Interest.Model;

import com.zaldalor.pojo.ApiStatus;

public class InterestItem extends ApiStatus{

    protected InterestItem() {
        super(null, null);
    }
}
