/*
 * Checks request signing against the local API server. A signed list request is answered with the
 * requested page of a category, sorted by price, while a value changed after signing is refused
 * with HTTP 403. ApiClient.create is given a fixed example host, and the base class points the
 * base-URL property at the local server.
 */
package com.telnenex.shoppingguide.net;

import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.model.response.ResponseGoods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ApiClientTest extends ServerTestBase {

    /**
     * Encodes each value, then passes the route, category, page, a page size of five and the price
     * sort to sign, and returns the map it gives back.
     */
    private Map<String, String> listParams(String cid, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("cid", RequestSigner.encode(cid));
        params.put("page", RequestSigner.encode(page));
        params.put("size", RequestSigner.encode("5"));
        params.put("sort", RequestSigner.encode("price"));
        return RequestSigner.sign(params, RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedRequestGetsThePageOfItsCategorySorted() {
        // Page 2 of a category holding 8 goods, at five per page, contains items 6 to 8, which is
        // why 3 results are expected.
        ResponseGoods goods = ApiClient.create("http://api.shop.example/").getGoodsList(listParams("3", "2")).toBlocking().first();
        assertEquals(8, goods.getTotal());
        assertEquals(3, goods.getData().size());
        // Prices must never decrease along the page. Starting at 0 accepts any non-negative first
        // price.
        double last = 0;
        for (int i = 0; i < goods.getData().size(); i++) {
            double price = Double.parseDouble(goods.getData().get(i).getPrice());
            assertEquals(true, price >= last);
            last = price;
        }
    }

    @Test
    public void changedValueFailsTheSignature() {
        Map<String, String> params = listParams("3", "1");
        // cid is replaced after sign has run, so the signature was computed over the old value 3.
        params.put("cid", RequestSigner.encode("4"));
        try {
            ApiClient.create("http://api.shop.example/").getGoodsList(params).toBlocking().first();
            fail("a request whose values changed after signing was answered");
        } catch (HttpException e) {
            // The server refuses the request with 403 Forbidden, and Retrofit raises that as an
            // HttpException.
            assertEquals(HttpURLConnection.HTTP_FORBIDDEN, e.code());
        }
    }
}
