// Stand-in for Firebase's DatabaseReference (firebase-database is not served here): reads the JSON file, walks the path and hands the
// node to the listener on the main looper unless it was removed first; a missing file or node calls onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DatabaseReference {

    private final String file;
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        // Firebase keeps calling a value listener on every later change until it is removed; this
        // stub reads the file once per registration.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            JsonElement node;
            try (Reader reader = new FileReader(file)) {
                node = new JsonParser().parse(reader);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            String key = null;
            for (String part : path.split("/")) {
                node = node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
                // Firebase reports a missing node through onDataChange with a null value; this
                // stub calls onCancelled instead.
                if (node == null || node.isJsonNull()) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                key = part;
            }
            listener.onDataChange(new DataSnapshot(key, toValue(node)));
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }
}
