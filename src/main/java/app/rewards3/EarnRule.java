package app.rewards3;

import java.io.Serializable;

import json.annotations.JsonField;

/**
 * One rule for earning points. Points and earn value are held as strings, as the JSON provides
 * them.
 */
public class EarnRule implements Serializable {

    @JsonField(value = "points")
    private String points;

    @JsonField(value = "earn_value")
    private String earnValue;

    @JsonField(value = "earn_description")
    private String earnDescription;

    public String getEarnDescription() {
        return earnDescription;
    }

    public String getPoints() {
        return points;
    }
}
