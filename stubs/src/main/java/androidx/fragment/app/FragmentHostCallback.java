// Stand-in for AndroidX's fragment host (FragmentHostCallback): the activity its fragments live in.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentHostCallback {
    public final AppCompatActivity activity;

    FragmentHostCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Starts an activity for the fragment (request code -1: no result). */
    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        activity.startActivity(intent, options);
    }
}
