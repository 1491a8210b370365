// Part of the API server stand-in: the goods list routes.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GoodsRoutes {

    /**
     * list/cid: the goods of category cid (all for cid 0 or none; those under its cap for a 9块9
     * category), sorted by sort, one page of size; total counts the whole list and cac_id names
     * the list the next page continues.
     */
    static Object listByCid(Map<String, String> params) {
        int cid = ApiData.intParam(params, "cid", 0);
        double maxPrice = NineRoutes.maxPrice(cid);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : ApiData.list("goods.json")) {
            if (cid == 0 || item.get("cid").getAsInt() == cid || item.get("price").getAsDouble() <= maxPrice) {
                goods.add(item);
            }
        }
        sort(goods, params.get("sort"));
        Map<String, Object> answer = page(goods, params);
        answer.put("cac_id", "cid" + cid + "-" + params.get("sort"));
        return answer;
    }

    /** Orders goods by "price" (low first), "sell_num", "coupon_value" or "new" (high first); others keep the file's order. */
    static void sort(List<JsonObject> goods, String sort) {
        if (sort == null) {
            return;
        }
        switch (sort) {
            case "price":
                goods.sort(Comparator.comparingDouble(item -> item.get("price").getAsDouble()));
                break;
            case "sell_num":
            case "coupon_value":
                goods.sort(Comparator.comparingDouble((JsonObject item) -> item.get(sort).getAsDouble()).reversed());
                break;
            case "new":
                goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("created").getAsInt()).reversed());
                break;
            default:
                break;
        }
    }

    /** {"status": 0, "data": page of the list, "total": size of the list} for params page and size. */
    static Map<String, Object> page(List<JsonObject> goods, Map<String, String> params) {
        int page = ApiData.intParam(params, "page", 1);
        int size = ApiData.intParam(params, "size", 20);
        int from = Math.min(goods.size(), (page - 1) * size);
        Map<String, Object> answer = ApiData.ok(goods.subList(from, Math.min(goods.size(), from + size)));
        answer.put("total", goods.size());
        return answer;
    }
}
