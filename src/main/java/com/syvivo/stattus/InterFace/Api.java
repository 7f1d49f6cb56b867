/*
 * Retrofit declaration of the app's server calls. Every method takes the complete request URL
 * through @Url, so the caller picks the endpoint for each call. Each method returns an unexecuted
 * Call that the caller must execute or enqueue.
 */
package com.syvivo.stattus.InterFace;

import com.syvivo.stattus.model.ResponceData;
import com.syvivo.stattus.model.ResponceSplash;
import com.syvivo.stattus.model.ResponceWatch;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Api {

    /**
     * Sends the three form fields as a URL-encoded POST body; getWatchData sends the same fields
     * and differs only in the response type it parses into.
     */
    @FormUrlEncoded
    @POST
    Call<ResponceSplash> getSplashData(@Url String Url,
                                       @Field("m_imei") String m_imei,
                                       @Field("m_imei2") String m_imei2,
                                       @Field("package_name") String pkg_name);
    @FormUrlEncoded
    @POST
    Call<ResponceWatch> getWatchData(@Url String Url,
                                       @Field("m_imei") String m_imei,
                                       @Field("m_imei2") String m_imei2,
                                       @Field("package_name") String pkg_name);

    @GET
    Call<ResponceData> getVideodata(@Url String Url);

}
