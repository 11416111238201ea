/*
 * Builds the registration screen helper for the given context and applies its initial field and
 * label setup.
 */
package register2;

import android.content.Context;
import android.os.Bundle;

public class RegisterUserLauncher {
	public void createInitialRule(Context context, Bundle savedInstanceState) {
		RegisterUserScreen registerUserScreen = new RegisterUserScreen(context);
		registerUserScreen.applyInitialRule(savedInstanceState);
	}

}
