/*
 * Request body for a paged store search: search text, filter, coordinates with a radius, a second
 * coordinate pair, city, tag, vendor and language. The constructor fills all fifteen fields.
 * Setters for latitude, longitude and page number let one instance be reused to move the centre or
 * change the page without rebuilding it.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable holds because every field is a String or an int.
 */
public class StoreSearchRequest implements Serializable {


    /**
     * Twelve of the fifteen parameters are Strings, so wrong ordering compiles silently;
     * latitude/longitude and myLatitude/myLongitude are separate pairs sent under different keys.
     */
    public StoreSearchRequest(String search, String filterBy, String latitude, String longitude, String radiusKm,
                              String contactId, String tagId, String vendorName, int pageNo, int pageSize, String cityName
            , String myLatitude, String myLongitude,String vendorId,int languageId) {

        this.search = search;
        this.filterBy = filterBy;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusKm = radiusKm;
        this.contactId = contactId;
        this.tagId = tagId;
        this.vendorName = vendorName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.cityName = cityName;
        this.myLatitude = myLatitude;
        this.myLongitude = myLongitude;
        this.vendorId  = vendorId;
        this.languageId = languageId;
    }

    @SerializedName( "city_name" )
    private String cityName;

    public String getCity_name() {
        return cityName;
    }

    @SerializedName( "contact_id" )
    private String contactId;

    @SerializedName( "filter_by" )
    private String filterBy;

    @SerializedName( "latitude" )
    private String latitude;

    @SerializedName( "longitude" )
    private String longitude;

    /**
     * This pair is separate from latitude/longitude and is not changed by their setters.
     */
    @SerializedName( "my_latitude" )
    private String myLatitude;

    @SerializedName( "my_longitude" )
    private String myLongitude;

    /**
     * page_no and page_size are sent as JSON numbers. Only the page number has a setter, so the
     * page size stays fixed for the life of the instance.
     */
    @SerializedName( "page_no" )
    private int pageNo;

    @SerializedName( "page_size" )
    private int pageSize;

    /**
     * The radius is sent as a String, not a number.
     */
    @SerializedName( "radius_km" )
    private String radiusKm;

    @SerializedName( "search" )
    private String search;

    @SerializedName( "tag_id" )
    private String tagId;

    @SerializedName( "vendor_name" )
    private String vendorName;

    @SerializedName( "vendor_id" )
    private String vendorId;

    @SerializedName( "language_id" )
    private int languageId;

    public String getFilter_by() {
        return filterBy;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getPage_no() {
        return pageNo;
    }

    public int getPage_size() {
        return pageSize;
    }

    /**
     * Updates only the "latitude" key; my_latitude keeps its constructor value.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPage_no(int pageNo) {
        this.pageNo = pageNo;
    }

}
