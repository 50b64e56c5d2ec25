// Stand-in for AndroidX NavController: reads a navigation graph of fragment destinations from
// res/xml and shows the current destination's fragment in its host view (no back stack).
package androidx.navigation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;


import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class NavController {
    public interface OnDestinationChangedListener {
        /**
         * AndroidX passes a NavDestination and the arguments Bundle here, not a destination id and
         * a label.
         */
        void onDestinationChanged(NavController controller, int destinationId, CharSequence label);
    }

    private final View host;
    private final HashMap<Integer, String> classNames = new HashMap<>();
    private final HashMap<Integer, CharSequence> labels = new HashMap<>();
    private final ArrayList<OnDestinationChangedListener> listeners = new ArrayList<>();
    private int current;
    private Fragment shown;

    public NavController(View host) {
        this.host = host;
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphId, Bundle args) {
        // The args bundle goes unused in this stub, while AndroidX passes it to the start
        // destination as its arguments.
        int start = 0;
        try (XmlResourceParser parser = host.getResources().getXml(graphId)) {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("navigation")) {
                    start = parser.getAttributeResourceValue(find(parser, "startDestination"), 0);
                } else if (parser.getName().equals("fragment")) {
                    int id = parser.getAttributeResourceValue(find(parser, "id"), 0);
                    classNames.put(id, parser.getAttributeValue(find(parser, "name")));
                    int label = find(parser, "label");
                    int labelRes = label < 0 ? 0 : parser.getAttributeResourceValue(label, 0);
                    labels.put(id, labelRes != 0 ? host.getResources().getText(labelRes)
                            : label < 0 ? null : parser.getAttributeValue(label));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphId, e);
        }
        navigate(start);
    }

    private static int find(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes only destination ids from the graph and replaces the shown fragment without keeping a
     * back stack; AndroidX navigate also accepts action ids and pushes each destination onto its
     * back stack.
     */
    public void navigate(int destinationId) {
        String className = classNames.get(destinationId);
        if (className == null) {
            throw new IllegalArgumentException("Navigation destination " + destinationId + " is unknown to this NavController");
        }
        current = destinationId;
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, destinationId, labels.get(destinationId));
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Context context = host.getContext();
        while (!(context instanceof AppCompatActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentTransaction transaction = new BackStackRecord(((AppCompatActivity) context).getSupportFragmentManager());
        if (shown != null) {
            transaction.remove(shown);
        }
        transaction.doAddOp(host.getId(), fragment, null, 1);
        transaction.commit();
        shown = fragment;
    }

    /** The listener is told of the current destination at once. */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (current != 0) {
            listener.onDestinationChanged(this, current, labels.get(current));
        }
    }
}
