// Part of the API server stand-in: the 咚咚抢 (flash-sale) routes, from ddq_rounds.json.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdqRoutes {

    /** ddq/rounds: the rounds (id, round_show, status: 0 started, 1 running, 2 upcoming) in time order, without their goods. */
    static Object rounds(Map<String, String> params) {
        List<JsonObject> rounds = ApiData.list("ddq_rounds.json");
        rounds.sort((a, b) -> a.get("round_show").getAsString().compareTo(b.get("round_show").getAsString()));
        for (JsonObject round : rounds) {
            round.remove("goods");
        }
        return ApiData.ok(rounds);
    }

    /** ddq/goods: the goods of round "round" in the round's order, one page. */
    static Object goods(Map<String, String> params) {
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject item : ApiData.list("goods.json")) {
            byId.put(item.get("id").getAsString(), item);
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject round : ApiData.list("ddq_rounds.json")) {
            if (round.get("id").getAsString().equals(params.get("round"))) {
                for (JsonElement id : round.getAsJsonArray("goods")) {
                    goods.add(byId.get(id.getAsString()));
                }
            }
        }
        return GoodsRoutes.page(goods, params);
    }
}
