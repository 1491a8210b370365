/*
 * Declares each API call as a GET to the same relative path "api" under the base URL ApiClient
 * picks, so the calls differ only in the answer type Gson decodes into. The parameter map from
 * RequestSigner carries the route and every other argument as query parameters, so the endpoint
 * reached depends on the map, not on the method called. Each method returns an RxJava Observable
 * that sends nothing until it is subscribed.
 */
package com.telnenex.shoppingguide.net;

import com.telnenex.shoppingguide.model.response.ResponseAppVersion;
import com.telnenex.shoppingguide.model.response.ResponseCollect;
import com.telnenex.shoppingguide.model.response.ResponseGoods;
import com.telnenex.shoppingguide.model.response.ResponseHomeFloatAd;
import com.telnenex.shoppingguide.model.response.ResponseHomeTopBar;
import com.telnenex.shoppingguide.model.response.ResponseNineIndex;
import com.telnenex.shoppingguide.model.response.ResponseRushBuyRound;
import com.telnenex.shoppingguide.model.response.ResponseSearchWord;
import com.telnenex.shoppingguide.model.response.ResponseTodayHotSearch;
import com.telnenex.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The API: one address, the route in parameter r, every parameter signed by RequestSigner.
 */
public interface ApiService {

    /**
     * Any route that answers with a page of goods can go through this method, since the route
     * travels in the map.
     */
    @GET("api")
    Observable<ResponseGoods> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseAppVersion> getAppVersion(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseRushBuyRound> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseCollect> getCollectList(@QueryMap Map<String, String> params);

    /**
     * Deleting a favourite is also a GET, and its answer is decoded as the favourites list type.
     */
    @GET("api")
    Observable<ResponseCollect> deleteCollect(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseSearchWord> getSearchWords(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseTodayHotSearch> getTodayHotSearch(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseNineIndex> getNineIndex(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseHomeTopBar> getHomeTopBar(@QueryMap Map<String, String> params);

    /**
     * data is declared as Object, so Gson decodes it into generic maps or lists, whatever shape
     * the JSON has.
     */
    @GET("api")
    Observable<ResponseHomeFloatAd> getHomeFloatAd(@QueryMap Map<String, String> params);
}
