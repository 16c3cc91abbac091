package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the in-memory store. A table is a list of rows (field -> value); ids are strings
 * given in insert order. Admin-only data comes from the seed files (stubs/server/seed/*.json, each a
 * map of table -> rows); what users create lives here until the server stops.
 */
public class Db {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();

    public synchronized List<Map<String, Object>> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds the row, giving it the next "id" when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        List<Map<String, Object>> rows = all(table);
        int next = seq.getOrDefault(table, 0) + 1;
        for (Map<String, Object> r : rows) {
            next = Math.max(next, num(r.get("id")) + 1);
        }
        seq.put(table, next);
        if (row.get("id") == null) {
            row.put("id", String.valueOf(next));
        }
        rows.add(row);
        return row;
    }

    /** Rows whose fields equal the given values (pairs of field, value; values compared as text). */
    public synchronized List<Map<String, Object>> find(String table, Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!String.valueOf(fieldValues[i + 1]).equals(String.valueOf(r.get((String) fieldValues[i])))) {
                    match = false;
                }
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> first(String table, Object... fieldValues) {
        List<Map<String, Object>> rows = find(table, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized boolean delete(String table, Map<String, Object> row) {
        return all(table).remove(row);
    }

    /** Sets one field of the row with that id (the dev route that stands in for an admin). */
    public synchronized boolean set(String table, String id, String field, String value) {
        Map<String, Object> row = first(table, "id", id);
        if (row == null) {
            return false;
        }
        row.put(field, value);
        return true;
    }

    public void loadSeed(File dir) throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            try (Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                Map<String, List<LinkedHashMap<String, Object>>> seed = new Gson().fromJson(in,
                        new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {
                        }.getType());
                for (Map.Entry<String, List<LinkedHashMap<String, Object>>> e : seed.entrySet()) {
                    for (LinkedHashMap<String, Object> row : e.getValue()) {
                        for (Map.Entry<String, Object> field : row.entrySet()) {
                            Object v = field.getValue();
                            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                                field.setValue(((Double) v).longValue());
                            }
                        }
                        insert(e.getKey(), row);
                    }
                }
            }
        }
    }

    /** A value as a whole number (0 when it is none); Gson reads seed numbers as doubles. */
    public static int num(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value as money or another decimal (0 when it is none). */
    public static double dec(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the row with only the named fields, absent ones as "". */
    public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            Object v = row.get(f);
            out.put(f, v == null ? "" : v);
        }
        return out;
    }
}
