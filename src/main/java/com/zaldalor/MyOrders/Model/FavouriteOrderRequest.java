/*
 * Carries a request to set the favourite flag and name on one invoice for a contact and vendor;
 * Gson writes each field under the key in its annotation. All values are set once in the
 * constructor.
 */
package com.zaldalor.MyOrders.Model;

import com.google.gson.annotations.SerializedName;

public class FavouriteOrderRequest {


    @SerializedName("auth_key")
    String auth_key;

    @SerializedName("vendor_id")
    String vendorId;


    @SerializedName("contact_id")
    String contact_id;

    @SerializedName("favorite")
    int favorite;

    @SerializedName("invoice_id")
    int invoice_id;

    @SerializedName("name")
    String name;

    @SerializedName("language_id")
    int language_id;

     /**
      * The argument order differs from the field order, with contact_id before vendorId and
      * invoice_id before favorite, so callers must follow this signature rather than the JSON
      * layout.
      */
     public FavouriteOrderRequest(String auth_key, String contact_id, String vendorId, int invoice_id, int favorite, String name, int language_id) {

         this.auth_key = auth_key;
         this.contact_id = contact_id;
         this.vendorId = vendorId;
         this.invoice_id = invoice_id;
         this.favorite=favorite;
         this.name=name;
         this.language_id=language_id;
     }
}
