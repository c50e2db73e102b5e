package com.fenvinex.spanishenglishtranslatoroffline.myinterface;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The online translate endpoint. The answer is JSON of the form {"sentences":[{"trans":"..."}]}.
 */
public interface StackOverflowApi {
    @GET("translate_a/single?client=gtx&dt=t&dj=1")
    Call<String> translate(@Query("sl") String source, @Query("tl") String target, @Query("q") String text);
}
