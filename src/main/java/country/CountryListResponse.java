/*
 * Wraps the country-list reply as status, message and a list of Country. The no-argument
 * constructor lets Gson create the object in the usual way. Because data starts as null, getData
 * returns null rather than an empty list when the reply has no data key.
 */
package country;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CountryListResponse implements Serializable
{

@SerializedName("status")
private String status;
@SerializedName("message")
private String message;
@SerializedName("data")
private List<Country> data = null;

public CountryListResponse() {

}

/**
*
* @return
* The data
*/

public List<Country> getData() {
	return data;
}

/**
*
* @return
* The message
*/
public String getMessage() {
	return message;
}

/**
*
* @return
* The status
*/
public String getStatus() {
	return status;
}


}
