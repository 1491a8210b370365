// Part of the API server stand-in: the today tab's routes.
package apistub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class TodayRoutes {

    /** index/hot-search: the first size hot search words. */
    static Object hotSearch(Map<String, String> params) {
        List<JsonObject> words = ApiData.list("today_hot_search.json");
        return ApiData.ok(words.subList(0, Math.min(words.size(), ApiData.intParam(params, "size", 10))));
    }
}
