// Part of the API server stand-in: the category routes.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryRoutes {

    /** home/agg-class: the super categories of the asked type. */
    static Object aggClass(Map<String, String> params) {
        int type = ApiData.intParam(params, "type", 0);
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject category : ApiData.list("agg_class.json")) {
            if (category.get("type").getAsInt() == type) {
                categories.add(category);
            }
        }
        return ApiData.ok(categories);
    }
}
