package city;

import com.google.gson.annotations.SerializedName;

/**
 * One city of a state, as listed by citiesList.
 */
public class City {
    @SerializedName("city_name")
    private String cityName;

    public String getCity_name() {
        return cityName;
    }
}
