// Part of the API server stand-in: the 首页 tab's routes.
package apistub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class HomeRoutes {

    /** home/category: the first size categories of the home pager. */
    static Object categories(Map<String, String> params) {
        List<JsonObject> categories = ApiData.list("home_category.json");
        return ApiData.ok(categories.subList(0, Math.min(categories.size(), ApiData.intParam(params, "size", 20))));
    }

    /** home/top-bar: whether user_id ("" when logged out) signed in today, and their unread messages. */
    static Object topBar(Map<String, String> params) {
        return find("home_top_bar.json", "user_id", params);
    }

    /** home/float-ad: the float ad of the asked position, or no data. */
    static Object floatAd(Map<String, String> params) {
        return find("home_float_ad.json", "position", params);
    }

    /** The first record of the file whose field name holds the parameter name, or no data. */
    private static Object find(String file, String name, Map<String, String> params) {
        for (JsonObject record : ApiData.list(file)) {
            if (record.get(name).getAsString().equals(params.get(name))) {
                return ApiData.ok(record);
            }
        }
        return ApiData.ok(null);
    }
}
