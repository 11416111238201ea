/*
 * Gson-filled reply to a phone login, giving a UserProfile under "data" plus "message" and
 * "status" strings through getters.
 */
package com.zaldalor.Login.PhoneLogin.Model;

import com.zaldalor.pojo.UserProfile;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
	
	@SerializedName("data")
	UserProfile data;
	
	@SerializedName("message")
	String message;
	
	@SerializedName("status")
	String status;

	public UserProfile getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

}
