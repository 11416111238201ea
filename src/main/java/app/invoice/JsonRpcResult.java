/*
 * Gson model holding error and result as strings plus an int id; only error and result have
 * getters.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class JsonRpcResult
{
    @SerializedName("error")
    private String error;

    @SerializedName("result")
    private String result;

    @SerializedName("id")
    private int id;

    public String getError() {
        return error;
    }

    public String getResult() {
        return result;
    }


    }
