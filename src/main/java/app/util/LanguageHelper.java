/*
 * Maps the app's current locale language to a numeric ID: "fr" gives 2, while "en" and every other
 * language give 1.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;

public class LanguageHelper extends ContextWrapper {

    public LanguageHelper(Context base) {
        super(base);
    }

    public int getlanguage() {
        int languageId = 1;

        // Reads the locale from the application context's resources, not from the context this
        // wrapper was given.
        String language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        switch (language) {
            case "en":
                languageId = 1;
               break;
            case "fr":
                languageId = 2;
                break;
            default:
                languageId = 1;
                break;
        }
        return languageId;
    }
}
