/*
 * Serializable Gson model of one rule for earning points; points, value and description stay
 * strings, with getters only for points and description.
 */
package app.rewards3;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EarnRule implements Serializable {

    @SerializedName(value = "points")
    private String points;

    @SerializedName(value = "earn_value")
    private String earnValue;

    @SerializedName(value = "earn_description")
    private String earnDescription;

    public String getEarnDescription() {
        return earnDescription;
    }

    public String getPoints() {
        return points;
    }
}
