/*
 * Maps the application id from ApplicationIdHelper to one of eleven styles, applies that style to
 * the activity and records the id in the static themeCode. Both methods use the same id-to-style
 * table, and only getThemeCode returns the code. An id outside 1 to 11 leaves the activity's theme
 * unchanged, and themeCode keeps its previous value (0 if never set). As with any setTheme call,
 * this must run before the activity inflates its views.
 */
package app.util;

import android.app.Activity;

import com.zaldalor.quesada.R;

public class ThemeManager {
    /**
     * Shared by every caller; it holds the code from the most recent matching id.
     */
    public static int themeCode;
    private static int applicationId;
    /**
     * Example: application id 3 applies TheStandTheme and returns 3. Id 12 changes nothing and
     * returns whatever an earlier call stored.
     */
    public static int getThemeCode(Activity activity) {
        applicationId = new ApplicationIdHelper(activity).getApplicationId();
        // Each case sets themeCode equal to the id it matched, so the code and the id always
        // agree. A new brand must be added here and in setActivityTheme.
        switch (applicationId) {
            case 1:
                themeCode = 1;
                activity.setTheme(R.style.PrimaryTheme);
                break;
            case 2:
                themeCode = 2;
                activity.setTheme(R.style.QuesadaTheme);
                break;
            case 3:
                themeCode = 3;
                activity.setTheme(R.style.TheStandTheme);
                break;
            case 4:
                themeCode = 4;
                activity.setTheme(R.style.ChronicTacosTheme);
                break;
            case 5:
                themeCode = 5;
                activity.setTheme(R.style.ChronicTacosUSATheme);
                break;
            case 6:
                themeCode =6;
                activity.setTheme(R.style.WavesCoffeeTheme);
                break;
            case 7:
                themeCode = 7;
                activity.setTheme(R.style.KlatchTheme);
                break;
            case 8:
                themeCode = 8;
                activity.setTheme(R.style.KekuliTheme);
                break;
            case 9:
                themeCode = 9;
                activity.setTheme(R.style.NexusTheme);
                break;
            case 10:
                themeCode = 10;
                activity.setTheme(R.style.BriocheTheme);
                break;
            case 11:
                themeCode = 11;
                activity.setTheme(R.style.michelTheme);
                break;
        }
        // With no default branch, an unknown id falls through to this line and returns the stale
        // or zero code.
        return themeCode;
    }
    /**
     * Applies the same mapping as getThemeCode and updates themeCode the same way, but returns
     * nothing. Keep both switch tables in step when adding or changing a style.
     */
    public static void setActivityTheme(Activity activity){
        applicationId = new ApplicationIdHelper(activity).getApplicationId();
        // An unmatched id applies no theme here either, and the activity keeps its manifest or
        // default theme.
        switch (applicationId) {
            case 1:
                themeCode = 1;
                activity.setTheme(R.style.PrimaryTheme);
                break;
            case 2:
                themeCode = 2;
                activity.setTheme(R.style.QuesadaTheme);
                break;
            case 3:
                themeCode = 3;
                activity.setTheme(R.style.TheStandTheme);
                break;
            case 4:
                themeCode = 4;
                activity.setTheme(R.style.ChronicTacosTheme);
                break;
            case 5:
                themeCode = 5;
                activity.setTheme(R.style.ChronicTacosUSATheme);
                break;
            case 6:
                themeCode =6;
                activity.setTheme(R.style.WavesCoffeeTheme);
                break;
            case 7:
                themeCode = 7;
                activity.setTheme(R.style.KlatchTheme);
                break;
            case 8:
                themeCode = 8;
                activity.setTheme(R.style.KekuliTheme);
                break;
            case 9:
                themeCode = 9;
                activity.setTheme(R.style.NexusTheme);
                break;
            case 10:
                themeCode = 10;
                activity.setTheme(R.style.BriocheTheme);
                break;
            case 11:
                themeCode = 11;
                activity.setTheme(R.style.michelTheme);
                break;
        }
    }

}
