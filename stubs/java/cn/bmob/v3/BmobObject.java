// Stand-in for the Bmob backend SDK's BmobObject (cn.bmob.v3), doing the backend's work on the device.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for Bmob's BmobObject: a row of the table named after the bean's class. An update writes
 * the fields the object holds that are not null (Gson leaves nulls out), so beans that get partial
 * updates keep their counts and flags boxed.
 */
public class BmobObject {
    private String objectId;
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    /**
     * This save never answers with an error, while the real save can fail, for example without a
     * network.
     */
    public void save(final SaveListener<String> listener) {
        Bmob.post(() -> {
            insert(Bmob.load());
            listener.done(objectId, null);
        });
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    public void update(final String objectId, final UpdateListener listener) {
        Bmob.post(() -> {
            JsonObject db = Bmob.load();
            JsonObject row = Bmob.find(Bmob.rows(db, getClass()), "objectId", objectId);
            if (row == null) {
                listener.done(new BmobException("对象不存在: " + objectId));
                return;
            }
            for (Map.Entry<String, JsonElement> e : Bmob.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            Bmob.store(db);
            listener.done(null);
        });
    }

    void insert(JsonObject db) {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Bmob.rows(db, getClass()).add(Bmob.GSON.toJsonTree(this));
        Bmob.store(db);
    }
}
