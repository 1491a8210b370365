// Part of the API server stand-in: the search routes, computed from the goods' titles.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchRoutes {

    /** search/hot-words: the last title word of the best-selling goods, each once, at most size. */
    static Object hotWords(Map<String, String> params) {
        List<JsonObject> goods = ApiData.list("goods.json");
        GoodsRoutes.sort(goods, "sell_num");
        int size = ApiData.intParam(params, "size", 10);
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject item : goods) {
            String[] title = item.get("title").getAsString().split(" ");
            if (words.size() < size) {
                words.add(title[title.length - 1]);
            }
        }
        return words(words);
    }

    /** search/related-words: the title words that hold the typed word, each once. */
    static Object relatedWords(Map<String, String> params) {
        String typed = params.get("word").toLowerCase();
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject item : ApiData.list("goods.json")) {
            for (String word : item.get("title").getAsString().split(" ")) {
                if (word.toLowerCase().contains(typed)) {
                    words.add(word);
                }
            }
        }
        return words(words);
    }

    /** search/goods: the goods whose title holds keyword (any case), sorted by sort, one page. */
    static Object searchGoods(Map<String, String> params) {
        String keyword = params.get("keyword").toLowerCase();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : ApiData.list("goods.json")) {
            if (item.get("title").getAsString().toLowerCase().contains(keyword)) {
                goods.add(item);
            }
        }
        GoodsRoutes.sort(goods, params.get("sort"));
        return GoodsRoutes.page(goods, params);
    }

    /** {"status": 0, "data": [{"name": word}, ...]} */
    private static Object words(Set<String> names) {
        List<Map<String, String>> words = new ArrayList<>();
        for (String name : names) {
            words.add(Collections.singletonMap("name", name));
        }
        return ApiData.ok(words);
    }
}
