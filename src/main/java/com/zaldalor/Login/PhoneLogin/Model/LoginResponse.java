package com.zaldalor.Login.PhoneLogin.Model;

import com.zaldalor.pojo.UserProfile;

import v1.c_2;

/**
 * Reply to a phone login. It has getters only; nothing in this class assigns the fields.
 */
public class LoginResponse {
	
	@c_2("data")
	UserProfile data;
	
	@c_2("message")
	String message;
	
	@c_2("status")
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
