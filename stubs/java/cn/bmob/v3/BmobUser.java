// Stand-in for the Bmob backend SDK's BmobUser (cn.bmob.v3), doing the backend's work on the device.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for Bmob's BmobUser: users are rows of the "_User" table with their password; the
 * signed-in user's objectId is kept in the "bmob_user" preferences, so it survives restarts.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static SharedPreferences prefs() {
        return Bmob.getApplicationContext().getSharedPreferences("bmob_user", Context.MODE_PRIVATE);
    }

    /** The signed-in user's row without its password, or null. */
    public static <T> T getCurrentUser(Class<T> cls) {
        String id = prefs().getString("user", null);
        JsonObject row = id == null ? null : Bmob.find(Bmob.rows(Bmob.load(), cls), "objectId", id);
        if (row == null) {
            return null;
        }
        row.remove("password");
        return Bmob.GSON.fromJson(row, cls);
    }

    public static void logOut() {
        prefs().edit().remove("user").apply();
    }

    public static void updateCurrentUserPassword(final String oldPassword, final String newPassword, final UpdateListener listener) {
        Bmob.post(() -> {
            JsonObject db = Bmob.load();
            String id = prefs().getString("user", null);
            JsonObject row = id == null ? null : Bmob.find(Bmob.rows(db, BmobUser.class), "objectId", id);
            if (row == null || !row.get("password").getAsString().equals(oldPassword)) {
                listener.done(new BmobException(row == null ? "请先登录" : "旧密码不正确"));
                return;
            }
            row.addProperty("password", newPassword);
            Bmob.store(db);
            listener.done(null);
        });
    }

    /** Adds the user unless the name is taken, and signs it in. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        Bmob.post(() -> {
            JsonObject db = Bmob.load();
            if (Bmob.find(Bmob.rows(db, getClass()), "username", username) != null) {
                listener.done(null, new BmobException("用户名已存在"));
                return;
            }
            insert(db);
            prefs().edit().putString("user", getObjectId()).apply();
            listener.done((T) this, null);
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void login(final SaveListener<T> listener) {
        Bmob.post(() -> {
            JsonObject row = Bmob.find(Bmob.rows(Bmob.load(), getClass()), "username", username);
            if (row == null || !row.get("password").getAsString().equals(password)) {
                listener.done(null, new BmobException("用户名或密码不正确"));
                return;
            }
            prefs().edit().putString("user", row.get("objectId").getAsString()).apply();
            listener.done((T) getCurrentUser(getClass()), null);
        });
    }
}
