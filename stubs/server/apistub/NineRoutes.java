// Part of the API server stand-in: the 9块9 tab's route. Its categories (nine.json) are price caps
// over goods.json; list/cid lists a category's goods by its cap.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NineRoutes {

    /**
     * nine/index: the categories that hold goods under their cap, and a navigation entry for each
     * naming it with its goods count.
     */
    static Object index(Map<String, String> params) {
        List<Map<String, Object>> category = new ArrayList<>();
        List<Map<String, Object>> navigation = new ArrayList<>();
        for (JsonObject nine : ApiData.list("nine.json")) {
            int num = 0;
            for (JsonObject item : ApiData.list("goods.json")) {
                num += item.get("price").getAsDouble() <= nine.get("max_price").getAsDouble() ? 1 : 0;
            }
            if (num > 0) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("cid", nine.get("cid").getAsInt());
                entry.put("name", nine.get("name").getAsString());
                category.add(entry);
                entry = new HashMap<>(entry);
                entry.put("num", num);
                navigation.add(entry);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("navigation", navigation);
        data.put("category", category);
        return ApiData.ok(data);
    }

    /** The price cap of 9块9 category cid; -1 (no goods) when cid is none. */
    static double maxPrice(int cid) {
        for (JsonObject nine : ApiData.list("nine.json")) {
            if (nine.get("cid").getAsInt() == cid) {
                return nine.get("max_price").getAsDouble();
            }
        }
        return -1;
    }
}
