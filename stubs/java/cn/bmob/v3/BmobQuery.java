// Stand-in for the Bmob backend SDK's BmobQuery (cn.bmob.v3), doing the backend's work on the device.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/**
 * Stand-in for Bmob's BmobQuery: equality filters, order by one field ("-" for descending), skip
 * and limit (no limit unless set) over the table of the listener's bean class.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new HashMap<>();
    private String order;
    /**
     * There is no limit unless one is set; the real BmobQuery returns 10 rows by default.
     */
    private int limit = Integer.MAX_VALUE;
    private int skip;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        final Class<T> cls = Bmob.typeOf(listener);
        Bmob.post(() -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Bmob.rows(Bmob.load(), cls)) {
                if (matches(e.getAsJsonObject())) {
                    rows.add(e.getAsJsonObject());
                }
            }
            if (order != null) {
                boolean desc = order.startsWith("-");
                String key = order.substring(desc ? 1 : 0);
                int sign = desc ? -1 : 1;
                if (desc) {
                    Collections.reverse(rows);
                }
                // Values compare as strings, so 10 sorts before 9, unlike the backend's numeric
                // order.
                Collections.sort(rows, (a, b) -> sign * a.get(key).getAsString().compareTo(b.get(key).getAsString()));
            }
            List<T> list = new ArrayList<>();
            for (int i = skip; i < rows.size() && i - skip < limit; i++) {
                list.add(Bmob.GSON.fromJson(rows.get(i), cls));
            }
            listener.done(list, null);
        });
    }

    public void getObject(final String objectId, final QueryListener<T> listener) {
        final Class<T> cls = Bmob.typeOf(listener);
        Bmob.post(() -> {
            JsonObject row = Bmob.find(Bmob.rows(Bmob.load(), cls), "objectId", objectId);
            if (row == null) {
                listener.done(null, new BmobException("对象不存在: " + objectId));
            } else {
                listener.done(Bmob.GSON.fromJson(row, cls), null);
            }
        });
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            if (!Bmob.GSON.toJsonTree(w.getValue()).equals(row.get(w.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
