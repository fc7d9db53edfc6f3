// Stand-in for the async-http RequestParams that the classroom SDK carries under its own package
// (called members only): an ordered set of form fields and files.
package com.classroomsdk.thirdpartysource.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        if (key != null && value != null) params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) throw new FileNotFoundException(String.valueOf(file));
        params.put(key, file);
    }

    public Set<Map.Entry<String, Object>> entries() {
        return params.entrySet();
    }
}
