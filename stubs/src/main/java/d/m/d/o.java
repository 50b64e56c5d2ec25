// Stand-in for AndroidX's fragment host (FragmentHostCallback): the activity its fragments live in.
package d.m.d;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class o {
    public final AppCompatActivity activity;

    o(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Starts an activity for the fragment (request code -1: no result). */
    public void a(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        activity.startActivity(intent, options);
    }
}
