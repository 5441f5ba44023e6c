// Stand-in for the Bmob backend SDK's Bmob (cn.bmob.v3), doing the backend's work on the device.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Bmob backend SDK's entry point. The backend's tables live on the device in
 * files/bmob/db.json (table name to rows); the first initialize fills it from bmob/seed.json on the
 * classpath and copies the files it names ("$F/name") next to it, so their urls are local paths.
 */
public class Bmob {
    static final Gson GSON = new Gson();
    private static Context context;

    /**
     * appId is ignored here, unlike the real Bmob, which uses it to reach the app's backend.
     */
    public static void initialize(Context c, String appId) {
        context = c.getApplicationContext();
        File db = db();
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        try {
            String seed = new Scanner(Bmob.class.getResourceAsStream("/bmob/seed.json"), "UTF-8").useDelimiter("\\A").next();
            Matcher m = Pattern.compile("\\$F/([^\"]+)").matcher(seed);
            while (m.find()) {
                copy(Bmob.class.getResourceAsStream("/bmob/files/" + m.group(1)), new File(db.getParentFile(), m.group(1)));
            }
            JsonObject tables = GSON.fromJson(seed.replace("$F", db.getParent()), JsonObject.class);
            for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
                int i = 0;
                for (JsonElement e : t.getValue().getAsJsonArray()) {
                    JsonObject row = e.getAsJsonObject();
                    if (!row.has("objectId")) {
                        row.addProperty("objectId", t.getKey() + i);
                    }
                    row.addProperty("createdAt", String.format(Locale.US, "2020-01-01 00:00:%02d", i++));
                }
            }
            store(tables);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Context getApplicationContext() {
        return context;
    }

    private static File db() {
        return new File(context.getFilesDir(), "bmob/db.json");
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (InputStream i = in; OutputStream o = new FileOutputStream(to)) {
            byte[] b = new byte[8192];
            for (int n; (n = i.read(b)) > 0; ) {
                o.write(b, 0, n);
            }
        }
    }

    static JsonObject load() {
        try (Scanner s = new Scanner(db(), "UTF-8")) {
            return GSON.fromJson(s.useDelimiter("\\A").next(), JsonObject.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void store(JsonObject db) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(db()), "UTF-8")) {
            GSON.toJson(db, w);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The rows of the table for a bean class: its simple name, "_User" for every user class. */
    static JsonArray rows(JsonObject db, Class<?> c) {
        String name = BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (new JsonPrimitive(value).equals(e.getAsJsonObject().get(key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bean class a listener was written for: the type argument of its anonymous class. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> typeOf(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** Answers come later on the main thread, as from a network. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
