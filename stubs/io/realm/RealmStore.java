// Stand-in for Realm's storage engine: the objects of one Realm file, held in memory as plain model
// instances and written to that file as JSON on each commit. Links are written as indexes into the
// linked class's table.
package io.realm;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.realm.annotations.Ignore;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {
    private static final Map<String, RealmStore> open = new HashMap<>();
    private static final ObjectMapper mapper = new ObjectMapper();

    final RealmConfiguration configuration;
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    int transactionDepth;
    boolean deleted;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = open.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore(configuration);
            store.load();
            open.put(configuration.getPath(), store);
        }
        return store;
    }

    /** A new process (Realm.init) starts with no store open; each is read again from its file. */
    static synchronized void forgetAll() {
        open.clear();
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        // An open store is dropped and marked deleted here, unlike Realm.deleteRealm, which throws
        // IllegalStateException while an instance is open.
        RealmStore store = open.remove(configuration.getPath());
        if (store != null) {
            store.deleted = true;
        }
        return new File(configuration.getPath()).delete();
    }

    List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** Adds the object, and every model object it links to, to this store. */
    void manage(Object object) {
        if (object == null || (object instanceof RealmObject && ((RealmObject) object).realm$store == this)) {
            return;
        }
        table(object.getClass()).add(object);
        ((RealmObject) object).realm$store = this;
        manageLinks(object);
    }

    private void manageLinks(Object object) {
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                manage(value);
            } else if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item instanceof RealmModel) {
                        manage(item);
                    }
                }
            }
        }
    }

    boolean isEmpty() {
        return tables.values().stream().allMatch(List::isEmpty);
    }

    // ---- the file ----

    void load() {
        File file = new File(configuration.getPath());
        try {
            if (!file.exists() && configuration.getAssetFilePath() != null) {
                file.getParentFile().mkdirs();
                try (InputStream in = Realm.context.getAssets().open(configuration.getAssetFilePath())) {
                    Files.copy(in, file.toPath());
                }
            }
            if (!file.exists()) {
                return;
            }
            // The file is read as JSON here, unlike Realm, whose files and asset seeds are in its
            // own binary format.
            Map<String, Object> root = mapper.readValue(file, Map.class);
            @SuppressWarnings("unchecked")
            Map<String, List<Map<String, Object>>> raw = (Map<String, List<Map<String, Object>>>) root.get("tables");
            long version = ((Number) root.get("schemaVersion")).longValue();
            // A file version above the configured one still loads here, unlike Realm, which throws
            // IllegalArgumentException.
            if (version < configuration.getSchemaVersion() && configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(configuration, raw), version, configuration.getSchemaVersion());
            }
            Map<String, List<Object>> byName = new HashMap<>();
            for (Map.Entry<String, List<Map<String, Object>>> entry : raw.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                List<Object> objects = table(clazz);
                for (int i = 0; i < entry.getValue().size(); i++) {
                    java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    Object object = constructor.newInstance();
                    if (object instanceof RealmObject) {
                        ((RealmObject) object).realm$store = this;
                    }
                    objects.add(object);
                }
                byName.put(entry.getKey(), objects);
            }
            for (Map.Entry<String, List<Map<String, Object>>> entry : raw.entrySet()) {
                List<Object> objects = byName.get(entry.getKey());
                for (int i = 0; i < objects.size(); i++) {
                    Object object = objects.get(i);
                    Map<String, Object> values = entry.getValue().get(i);
                    for (Field field : fields(object.getClass())) {
                        if (values.containsKey(field.getName())) {
                            read(field, object, values.get(field.getName()), byName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot open " + file, e);
        }
    }

    void save() {
        for (List<Object> objects : new ArrayList<>(tables.values())) {
            for (Object object : new ArrayList<>(objects)) {
                manageLinks(object);
            }
        }
        Map<Object, Integer> indexes = new IdentityHashMap<>();
        for (List<Object> objects : tables.values()) {
            for (int i = 0; i < objects.size(); i++) {
                indexes.put(objects.get(i), i);
            }
        }
        Map<String, Object> raw = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object object : entry.getValue()) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (Field field : fields(entry.getKey())) {
                    values.put(field.getName(), write(get(field, object), indexes));
                }
                rows.add(values);
            }
            raw.put(entry.getKey().getName(), rows);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("schemaVersion", configuration.getSchemaVersion());
        root.put("tables", raw);
        File file = new File(configuration.getPath());
        file.getParentFile().mkdirs();
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            mapper.writeValue(out, root);
        } catch (Exception e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }

    private static Object write(Object value, Map<Object, Integer> indexes) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof RealmModel) {
            return indexes.get(value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(write(item, indexes));
            }
            return list;
        }
        return value;
    }

    private static void read(Field field, Object object, Object value, Map<String, List<Object>> byName) throws Exception {
        Class<?> type = field.getType();
        if (List.class.isAssignableFrom(type)) {
            Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            RealmList<Object> list = new RealmList<>();
            if (value != null) {
                for (Object item : (List<?>) value) {
                    list.add(RealmModel.class.isAssignableFrom(element) ? byName.get(element.getName()).get(((Number) item).intValue()) : convert(item, element));
                }
            }
            field.set(object, list);
        } else if (RealmModel.class.isAssignableFrom(type)) {
            field.set(object, value == null ? null : byName.get(type.getName()).get(((Number) value).intValue()));
        } else if (value != null || !type.isPrimitive()) {
            field.set(object, convert(value, type));
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == Date.class) return new Date(((Number) value).longValue());
        return value;
    }

    // ---- fields by name ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values at a field path such as "words.id"; a list on the way gives one value per element. */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object value = get(field(o.getClass(), name), o);
                if (value instanceof List) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }
}
