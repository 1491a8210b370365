// Part of the API server stand-in: reads its JSON data files (stubs/server/data, or the folder
// that the system property apistub.data names, less the file that apistub.without names) and
// builds the answers' common shape.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiData {

    public static JsonElement read(String file) {
        try {
            String dir = System.getProperty("apistub.data", "stubs/server/data");
            if (file.equals(System.getProperty("apistub.without"))) {
                throw new IOException("the data set lacks " + file);
            }
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dir, file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<JsonObject> list(String file) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : (JsonArray) read(file)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** {"status": 0, "data": data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", 0);
        answer.put("data", data);
        return answer;
    }

    public static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
