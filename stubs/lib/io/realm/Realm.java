// Stand-in for io.realm.Realm (Realm Java), written from this app's calls; not Realm's code.
// Realm's AAR holds only Android native libraries, so this small store replaces it: the objects are
// plain instances of the model classes, kept in memory and saved with Gson as JSON in the app's files
// dir on commitTransaction (and on create/delete outside a transaction); the file is read on first use.
// Realm.init(context) picks the files dir, so the data survive an app restart and a new app
// (a new files dir, e.g. each Robolectric test) starts empty.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final String FILE_NAME = "default.realm.json";
    private static final Gson GSON = new Gson();
    private static final Realm INSTANCE = new Realm();

    private static File file;
    /** Saved data as read from the file; classes not used yet stay in this form. */
    private static JsonObject saved;
    /** Objects by model class name, for the classes used so far. */
    private static final Map<String, List<RealmObject>> objects = new LinkedHashMap<>();
    private static boolean inTransaction;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        File newFile = new File(context.getFilesDir(), FILE_NAME);
        if (!newFile.equals(file)) {
            file = newFile;
            saved = null;
            objects.clear();
            inTransaction = false;
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (file == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return INSTANCE;
    }

    public boolean isInTransaction() {
        synchronized (Realm.class) {
            return inTransaction;
        }
    }

    public void beginTransaction() {
        synchronized (Realm.class) {
            inTransaction = true;
        }
    }

    public void commitTransaction() {
        synchronized (Realm.class) {
            inTransaction = false;
            save();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (Realm.class) {
            return new RealmQuery<>(list(clazz));
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        synchronized (Realm.class) {
            E object;
            try {
                object = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
            rawList(clazz).add(object);
            if (!inTransaction) {
                save();
            }
            return object;
        }
    }

    static synchronized void remove(RealmObject object) {
        List<RealmObject> list = rawList(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                break;
            }
        }
        if (!inTransaction) {
            save();
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> List<E> list(Class<E> clazz) {
        return (List<E>) (List<?>) rawList(clazz);
    }

    private static List<RealmObject> rawList(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz.getName());
        if (list == null) {
            list = new ArrayList<>();
            JsonElement stored = load().get(clazz.getName());
            if (stored != null && stored.isJsonArray()) {
                for (JsonElement element : stored.getAsJsonArray()) {
                    list.add((RealmObject) GSON.fromJson(element, clazz));
                }
            }
            objects.put(clazz.getName(), list);
        }
        return list;
    }

    private static JsonObject load() {
        if (file == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (saved == null) {
            saved = new JsonObject();
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    JsonElement root = new JsonParser().parse(reader);
                    if (root != null && root.isJsonObject()) {
                        saved = root.getAsJsonObject();
                    }
                } catch (IOException | RuntimeException e) {
                    saved = new JsonObject();
                }
            }
        }
        return saved;
    }

    private static void save() {
        JsonObject root = load();
        for (Map.Entry<String, List<RealmObject>> entry : objects.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                array.add(GSON.toJsonTree(object, object.getClass()));
            }
            root.add(entry.getKey(), array);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
