/*
 * Runs the app start as the launcher does. It follows each activity that gets started, building it
 * from the started intent and running the main looper for a second after each one. This stops once
 * an activity starts nothing, and then it prints that activity's class and the visible texts of
 * its views.
 */
package studio.daldefen.familyawards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (not a test of behaviour): launches SplashActivity as Android
 * starts the launcher, lets its main looper run, and prints the activity on screen and its texts.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity shown = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Running the main looper for a second lets work posted with delays inside that time run
        // before the started activities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
            // The started component's class is loaded by name and must be an Activity subclass, or
            // asSubclass throws ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("On screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
    }

    /**
     * An invisible view is skipped with its whole subtree. A TextView prints its text, or its hint
     * when the text is empty, and a group visits its children in order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
