/*
 * Gson model of one entry in Store's "StoreServices" list, with a service name, a description and
 * a boolean status.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

public class StoreService {

    public String getStoreServiceName() {
        return storeServiceName;
    }


    @SerializedName( "store_service_name" )
    private String storeServiceName;


    @SerializedName( "description" )
    private String description;

    @SerializedName( "status" )
    private boolean status;

    /**
     * Returns false when the status key is missing, because a boolean field defaults to false.
     */
    public boolean isStatus() {
        return status;
    }


}
