/*
 * Gson-mapped holder for the status and message fields of a JSON reply, read-only once parsed.
 */
package login.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

  @SerializedName("status") private String status;
  @SerializedName("message") private String message;

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }
}
