/*
 * Declares the Retrofit endpoints for login, startup config, push binding, matching, calls and
 * rights applications, each returning an RxJava Observable of a typed response bean. Paths come
 * from the HttpUrl constants and have no leading slash, so Retrofit resolves them against its base
 * URL. Most calls send a caller-built RequestBody unchanged.
 */
package com.landenia.joynow2023.network.server

import com.landenia.joynow2023.bean.BaseBean
import com.landenia.joynow2023.bean.CallMessageBean
import com.landenia.joynow2023.bean.CallUpBean
import com.landenia.joynow2023.bean.HungUpBean
import com.landenia.joynow2023.bean.IniBean
import com.landenia.joynow2023.bean.LoginBean
import com.landenia.joynow2023.bean.MatchUserBean
import com.landenia.joynow2023.bean.RightsApplyBean

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HttpService {
    @POST(HttpUrl.user_bind)
    fun bindData(@Body body: RequestBody): Observable<BaseBean>

    @POST(HttpUrl.match_list)
    fun matchUserData(@Body body: RequestBody): Observable<MatchUserBean>

    @POST(HttpUrl.cancel_match)
    fun cancelMatchData(@Body body: RequestBody): Observable<BaseBean>

    @POST(HttpUrl.sure_match)
    fun sureMatchData(@Body body: RequestBody): Observable<BaseBean>

    @POST(HttpUrl.call_up)
    fun callUpData(@Body body: RequestBody): Observable<CallUpBean>

    /**
     * Sent as form fields rather than a JSON body; Retrofit leaves out a field whose value is
     * null, so a null call_id sends no call_id at all.
     */
    @FormUrlEncoded
    @POST(HttpUrl.hang_up)
    fun hangUp(
        @Field("call_id") call_id: Int?,
        @Field("reason") reason:String?,
    ): Observable<HungUpBean>

    /**
     * call_id travels in the query string, and a null value drops the parameter from the URL.
     */
    @GET(HttpUrl.callMessage)
    fun callMessageData(
        @Query("call_id") call_id: Int?,
    ): Observable<CallMessageBean>

    @GET(HttpUrl.ini)
    fun iniData(): Observable<IniBean>

    @POST(HttpUrl.get_rights)
    fun postRightsApplyData(@Body body: RequestBody): Observable<RightsApplyBean>

    @POST(HttpUrl.login)
    fun login(@Body body: RequestBody): Observable<LoginBean>
}
