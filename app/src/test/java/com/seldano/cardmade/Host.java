package com.seldano.cardmade;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Does the host's part under Robolectric: starts the activities that the app asks for. */
public class Host {

    /** Starts the activity for the intent, lets the time pass and returns the activity in front. */
    public static Activity start(Intent intent, Duration time) throws Exception {
        return run(launch(intent), time);
    }

    /** Lets the time pass on the main looper, starting what the activity in front asks for. */
    public static Activity run(Activity front, Duration time) throws Exception {
        // The bound is inclusive: 5 s gives 51 steps of 100 ms, or 5.1 s in all.
        for (long ms = 0; ms <= time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Following after every step lets an activity started midway run its own delayed tasks
            // in the time left.
            front = follow(front);
        }
        return front;
    }

    /** Starts the activity the given one asked for, if it asked for one of this app. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        ComponentName component = next.getComponent();
        // Implicit intents and other apps' activities are not started; the current activity stays
        // in front.
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return from;
        }
        // Recurses because the new activity may ask for another one while it is set up.
        return follow(launch(next));
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // ButterKnife's double-tap guard is a static flag set back by a main-looper task; a test
        // that ended before that task ran must not leave every later tap ignored.
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        // The field is static, so no instance is passed.
        guard.setBoolean(null, true);
        // The intent must name an explicit component, or this throws. The cast holds only for an
        // Activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before the posted work is
        // run.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Activity launch(Class<? extends Activity> type) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps the view with the id and returns the activity in front afterwards. */
    public static Activity click(Activity activity, int id) throws Exception {
        // Throws if the id is not in the window. performClick runs the listener at once; idle then
        // runs what it posted.
        activity.getWindow().getDecorView().findViewById(id).performClick();
        idle();
        // Returns the activity itself when the tap started nothing of this app.
        return follow(activity);
    }

    /** Runs what is due on the main looper (answers of the backend stand-in among them). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for work on other threads (Glide, downloads) until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 tries of 20 ms give about 10 s. A condition that already holds returns without
        // sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Puts the rows in place of a table's on the backend stand-in, as on the server; returns the old rows. */
    public static JsonArray replaceTable(String table, JsonArray rows) throws Exception {
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/db.json");
        JsonObject tables = new Gson().fromJson(new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        // Null when the table has no entry yet.
        JsonArray old = tables.getAsJsonArray(table);
        tables.add(table, rows);
        // The whole file is rewritten; other tables keep their rows.
        Files.write(db.toPath(), tables.toString().getBytes(StandardCharsets.UTF_8));
        return old;
    }
}
