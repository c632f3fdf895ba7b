/*
 * Holds the Retrofit endpoints of the server and one shared Retrofit client built on server_url.
 * Each public wrapper creates the Api service, then subscribe runs the request on the IO
 * scheduler. Results arrive on the Android main thread, so observers may touch views. The client
 * is rebuilt only when the configured address differs from the one it was built with.
 */
package com.solverio.inputmethod.net;

import com.privitor.watermark.utils.PropertyConfig;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.request.CopyWriteRequestBean;
import com.solverio.inputmethod.bean.response.ConfigShareVo;
import com.solverio.inputmethod.bean.response.CopyWriteTypeVo;
import com.solverio.inputmethod.bean.response.CopyWriteVo;
import com.solverio.inputmethod.bean.response.PageInfoVo;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.bean.response.VersionVo;
import com.solverio.inputmethod.net.retrofit.BaseObserver;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls; the address is server_url of assets/appConfig.properties.
 */
public class MethodsRequest {

    /**
     * Paths are relative and resolve against the base url. GET endpoints send query parameters,
     * and the FormUrlEncoded POSTs send form fields. Gson parses every reply into a BaseEntity.
     */
    interface Api {
        @GET("articleType/list")
        Observable<BaseEntity<List<CopyWriteTypeVo>>> getCopyWriteSort();

        @GET("article/list")
        Observable<BaseEntity<PageInfoVo<CopyWriteVo>>> getCopyWrites(@Query("articleTypeId") int typeId,
                @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        @GET("config/share")
        Observable<BaseEntity<ConfigShareVo>> getShare();

        @GET("user/info")
        Observable<BaseEntity<UserVo>> getUserInfo(@Query("userId") String userId);

        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseEntity<UserVo>> login(@Field("phone") String phone);

        @FormUrlEncoded
        @POST("user/cancel")
        Observable<BaseEntity<Object>> cancelAccount(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("feedback")
        Observable<BaseEntity<Object>> feedback(@Field("content") String content);

        @GET("version/latest")
        Observable<BaseEntity<VersionVo>> getLatestVersion();
    }

    /**
     * baseUrl and retrofit change together only inside create, which is synchronized, so a caller
     * never sees a client paired with another address.
     */
    private static String baseUrl;
    private static Retrofit retrofit;

    /** A service on the current server_url (read at every call). */
    public static synchronized <S> S create(Class<S> service) {
        String url = PropertyConfig.getAppConfig(MyApplication.getContext()).getProperty("server_url");
        // Retrofit's builder requires a base url ending in a slash, and the relative paths above
        // are appended after it. A base ending in api/ plus article/list resolves to
        // api/article/list under the same host.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        // Retrofit.create makes a new service proxy on each call, while the client, converter and
        // call adapter are shared.
        return retrofit.create(service);
    }

    public static <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        // subscribeOn moves the network work off the caller's thread, and observeOn brings onNext
        // and onError back to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static Api api() {
        return create(Api.class);
    }

    public static void getCopyWriteSort(BaseObserver<BaseEntity<List<CopyWriteTypeVo>>> observer) {
        subscribe(api().getCopyWriteSort(), observer);
    }

    public static void getCopyWrites(CopyWriteRequestBean bean, BaseObserver<BaseEntity<PageInfoVo<CopyWriteVo>>> observer) {
        // The bean's three fields become the articleTypeId, pageNum and pageSize query parameters.
        subscribe(api().getCopyWrites(bean.getArticleTypeId(), bean.getPageNum(), bean.getPageSize()), observer);
    }

    public static void getShare(BaseObserver<BaseEntity<ConfigShareVo>> observer) {
        subscribe(api().getShare(), observer);
    }

    public static void getUserInfo(String userId, BaseObserver<BaseEntity<UserVo>> observer) {
        subscribe(api().getUserInfo(userId), observer);
    }

    public static void login(String phone, BaseObserver<BaseEntity<UserVo>> observer) {
        // phone is posted as a form field, not in the query string.
        subscribe(api().login(phone), observer);
    }

    public static void cancelAccount(String userId, BaseObserver<BaseEntity<Object>> observer) {
        subscribe(api().cancelAccount(userId), observer);
    }

    public static void feedback(String content, BaseObserver<BaseEntity<Object>> observer) {
        subscribe(api().feedback(content), observer);
    }

    public static void getLatestVersion(BaseObserver<BaseEntity<VersionVo>> observer) {
        subscribe(api().getLatestVersion(), observer);
    }
}
