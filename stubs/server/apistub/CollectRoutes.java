// Part of the API server stand-in: each user's favourites, read from favourites.json and held by
// this server, so that a delete really removes them for that user.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectRoutes {
    private final List<JsonObject> favourites = ApiData.list("favourites.json");

    /**
     * collect/list: the favourites of user_id as their goods; invalid is 1 where the favourite is
     * marked so or its goods is no longer sold (then the favourite's own record is sent).
     */
    Object list(Map<String, String> params) {
        Map<String, JsonObject> sold = new HashMap<>();
        for (JsonObject goods : ApiData.list("goods.json")) {
            sold.put(goods.get("id").getAsString(), goods);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject favourite : favourites) {
            if (favourite.get("user_id").getAsString().equals(params.get("user_id"))) {
                JsonObject goods = sold.get(favourite.get("id").getAsString());
                if (goods == null || favourite.has("invalid")) {
                    goods = goods == null ? favourite : goods;
                    goods.addProperty("invalid", 1);
                }
                list.add(goods);
            }
        }
        return ApiData.ok(list);
    }

    /** collect/delete: removes the favourites of user_id whose goods ids are in ids (comma separated); answers those left. */
    Object delete(Map<String, String> params) {
        List<String> ids = Arrays.asList(params.get("ids").split(","));
        favourites.removeIf(favourite -> favourite.get("user_id").getAsString().equals(params.get("user_id"))
                && ids.contains(favourite.get("id").getAsString()));
        return list(params);
    }
}
