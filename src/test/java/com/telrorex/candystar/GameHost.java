/*
 * Lets a person play the game by hand. main runs this class's only test through JUnit so
 * Robolectric can host the activities, and that test starts AppActivity and then reads commands.
 * After each command, settle runs what the main looper has due, brings up every activity the app
 * started and prints any other intent it sent. It then tears down activities that are finishing.
 * running keeps the live controllers in start order, and front is the latest activity brought up,
 * which back presses and clicks go to.
 */
package com.telrorex.candystar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the game under Robolectric, its Android host, and reads lines from standard
 * input: "<engine call> <json>" goes to the NDK bridge as the engine would send it, "back" presses
 * the back key on the screen in front, a button's word clicks that button on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /**
     * A controller is removed once its activity is finishing and has been destroyed.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Not changed when that activity finishes, so later back presses and clicks still go to it.
     */
    private Activity front;

    public static void main(String[] args) {
        // Exit status 0 only when the test passed, 1 otherwise.
        System.exit(JUnitCore.runClasses(GameHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends every log line, such as the ad classes' "requested" and "loaded" lines, to
        // standard output as it is written.
        ShadowLog.stream = System.out;
        bringUp(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // A limit of 2 keeps the JSON whole even when it has spaces: "showMoreGames {}" gives
            // ["showMoreGames", "{}"], while a one-word line such as "Yes" gives a single part and
            // goes to click.
            String[] call = line.split("\\s+", 2);
            if (line.equals("back")) {
                front.onBackPressed();
            } else if (call.length == 2) {
                AndroidNDKHelper.RecieveCppMessage(call[0], new JSONObject(call[1]));
            } else {
                // A word that matches no button does nothing, since click's result is ignored.
                click(front.getWindow().getDecorView(), line);
            }
            // Needed after every command because bridge calls and ad answers only run when the
            // looper is idled.
            settle();
        }
        System.out.println("end of input");
    }

    /** Runs what is due on the main looper, brings up started activities and ends finished ones. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Takes the started intents one by one in start order. Those naming a component become
        // running activities, and others, such as share or link intents, are only printed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                bringUp(intent);
            } else {
                System.out.println("started: " + intent.getAction() + " data=" + intent.getData()
                        + " type=" + intent.getType() + " text=" + intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        // Loops over a copy because finished controllers are removed from running inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                System.out.println("finished: " + controller.get().getClass().getName());
                // Drives the finished activity through pause, stop and destroy so its teardown
                // code runs and logs.
                controller.pause().stop().destroy();
                running.remove(controller);
            }
        }
    }

    private void bringUp(Intent intent) throws Exception {
        System.out.println("started: " + intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        front = controller.get();
        // Settles again so anything the new activity starts or finishes during setup is handled
        // before returning.
        settle();
    }

    /**
     * Searches depth first in child order and clicks the first Button whose text equals word
     * exactly. performClick returns true only when a click listener ran, so a button without a
     * listener lets the search go on.
     */
    static boolean click(View view, String word) {
        if (view instanceof Button && word.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), word)) return true;
            }
        }
        return false;
    }
}
