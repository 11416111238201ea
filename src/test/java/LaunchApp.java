import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): does the host's part and no more. It starts the stand-in server, lets
 * Robolectric create the application and the manifest's launcher activity, follows the screens the
 * app opens, and prints the one it reaches. Not part of the test run.
 */
public class LaunchApp extends ServerTest {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            long end = System.currentTimeMillis() + 5000;
            do {
                waitFor(() -> true);
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent == null && System.currentTimeMillis() < end);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
