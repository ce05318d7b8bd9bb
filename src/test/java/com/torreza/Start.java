/*
 * Runs the app as the launcher would, on the device from Host, resolving the launch activity from
 * the manifest and starting it through setup. Then it prints each visible view of the content
 * area, indented by depth, with its resource name, text and selected state.
 */
package com.torreza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, on a device from Host: the Application, then the launcher
 * activity resolved from the manifest; prints what its screen shows. `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        android.app.Application app = Host.device();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so this works for whatever activity the manifest marks as
        // the launcher.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs posted work so the printed tree shows the settled screen.
        ShadowLooper.idleMainLooper();
        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // A view that isn't visible is skipped together with all its children.
            return;
        }
        // Only ids above 0xFFFFFF carry a package byte and have resource names; ids from
        // View.generateViewId stay below it and have none to look up.
        String id = view.getId() > 0xFFFFFF ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isSelected() ? " (selected)" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
