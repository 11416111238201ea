package login.model;

import jsonannotation.JsonField;

/**
 * Common status and message envelope read from JSON replies.
 */
public class ApiResponse {

  @JsonField("status") private String status;
  @JsonField("message") private String message;

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }
}
