/*
 * Builds the main screen. It stores the application context in AppContext.context, inflates a
 * parent or child bottom menu depending on FamilySync.isSelfParent, sets the navigation graph, and
 * ties the action bar and bottom bar to the NavController. The banner ad is shown and loaded only
 * for a parent.
 */
package studio.daldefen.familyawards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

import app.rewards.NavigateUpFallback;
import app.family.store.AppContext;
import app.family.store.FamilySync;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.u.v.d_2;
import d.u.v.e_2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashSet;

import kotlin.collections.MapsKt;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getApplicationContext();
        // InviteResultAction and JoinFamilyActivity read this for their toast strings, so it has
        // to be set before those screens run.
        AppContext.context = ctx;
        setContentView(R.layout.activity_main);
        View navView = findViewById(R.id.nav_view);
        BottomNavigationView bottomNav = (BottomNavigationView) navView;
        NavController navController = Navigation.findNavController((View) ActivityCompat.requireViewById(this, R.id.nav_host_fragment));
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131230993");
        }
        if (FamilySync.INSTANCE.isSelfParent()) {
            bottomNav.inflateMenu(R.menu.bottom_nav_menu_parent);
        } else {
            bottomNav.inflateMenu(R.menu.bottom_nav_menu_child);
        }
        navController.setGraph(R.xml.navigation, null);
        // Destinations that the app bar treats as top level.
        Integer[] topLevel = new Integer[]{R.id.navigation_home, R.id.navigation_awards, R.id.navigation_manage};
        // A LinkedHashSet sized by mapCapacity(3) for the three ids, then copied into a plain
        // HashSet for AppBarConfiguration.
        HashSet topLevelDestinationIds = new LinkedHashSet<>(MapsKt.mapCapacity(3));
        for (int i = 0; i < 3; i++) {
            topLevelDestinationIds.add(topLevel[i]);
        }
        FalseSupplier fallback = FalseSupplier.INSTANCE;
        HashSet destinationIds = new HashSet();
        destinationIds.addAll(topLevelDestinationIds);
        // The up-navigation fallback is NavigateUpFallback wrapping FalseSupplier, whose result is
        // always false.
        NavigateUpFallback navigateUpListener = new NavigateUpFallback(fallback);
        AppBarConfiguration appConfig = new AppBarConfiguration(destinationIds, null, navigateUpListener, null);
        // Keeps the action bar title and up button in step with the current destination, using the
        // top-level set in appConfig.
        navController.addOnDestinationChangedListener(new ActionBarOnDestinationChangedListener(this, appConfig));
        bottomNav.setOnNavigationItemSelectedListener(new d_2(navController));
        // navController holds the e_2 listener, which reaches the bottom bar only through this
        // weak reference.
        WeakReference bottomNavRef = new WeakReference(bottomNav);
        navController.addOnDestinationChangedListener(new e_2(bottomNavRef, navController));
        AdView adView = (AdView) findViewById(R.id.nav_banner);
        // The banner view may be absent from the layout, in which case no ad work happens.
        if (adView != null) {
            if (FamilySync.INSTANCE.isSelfParent()) {
                // Only a parent loads a banner, and others make no ad request.
                adView.setVisibility(View.VISIBLE);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adView.loadAd(new AdRequest(requestBuilder, null));
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }
}
