/*
 * Builds a Retrofit client over OkHttp for the REST endpoints declared in ApiList, whose methods
 * return RxJava Observables from SSRxErrorHandlingCallAdapterFactory with bodies parsed by Gson.
 * An interceptor adds an Authorization header to each request, joining a Basic credential (staging
 * or production by SSConfig.isDevMode) with SSConstant.TOKEN, and sets Accept and Content-Type. In
 * instances from the no-argument constructor those headers follow the shared static mType, which a
 * caller sets through setType before subscribing and which the interceptor clears as the request
 * starts. getInstance rebuilds the cached instance for some types. The String constructor fixes
 * one Accept version for all its requests and ignores mType.
 */
package au.com.velrevia.api;

import au.com.velrevia.config.SSConfig;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Request.DeviceRequest;
import au.com.velrevia.models.gson.Request.ForgotPasswordRequest;
import au.com.velrevia.models.gson.Request.MessageRequest;
import au.com.velrevia.models.gson.Request.SignInRequest;
import au.com.velrevia.models.gson.Response.Attachments;
import au.com.velrevia.models.gson.Response.Badge;
import au.com.velrevia.models.gson.Response.Business;
import au.com.velrevia.models.gson.Response.Businesses;
import au.com.velrevia.models.gson.Response.Device;
import au.com.velrevia.models.gson.Response.JobConversations;
import au.com.velrevia.models.gson.Response.Jobs;
import au.com.velrevia.models.gson.Response.Message;
import au.com.velrevia.models.gson.Response.Profiles;
import au.com.velrevia.models.gson.Response.Quote;
import au.com.velrevia.models.gson.Response.Quotes;
import au.com.velrevia.models.gson.Response.User;
import au.com.velrevia.models.v2.Response.ResponseModelMessage;
import au.com.velrevia.models.v2.Response.ResponseModelMessages;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class SSHttpRequestHelper {
    /**
     * Cached instance handed out by getInstance, the only place that assigns it; instances made
     * directly with either constructor never land here.
     */
    private static SSHttpRequestHelper mInstance = null;

    /**
     * Picks the header set for the next request that passes through an interceptor built by the
     * no-argument constructor; that interceptor resets it as each request starts. The field is
     * static, so every instance reads and writes the same value.
     */
    public static String mType = "";

    /**
     * Retrofit proxy built at the end of each constructor; each call on it yields an Observable
     * that runs through this instance's OkHttp client and interceptor, and nothing is sent until
     * it is subscribed.
     */
    public ApiList api;

    public interface ApiList {

        /**
         * The Accept value here is replaced by the interceptor's, since Request.Builder.header
         * swaps out any header of the same name, so this annotation does not decide the version
         * sent.
         */
        @Headers({
                "Accept: application/vnd.api+json; version=2",
                "Content-Type: application/vnd.api+json"
        })
        @POST("/users/sign_in")
        Observable<User> signIn(@Body SignInRequest request);

        @Headers({
                "Accept: application/vnd.api+json; version=2",
                "Content-Type: application/vnd.api+json"
        })
        @POST("/messages")
        Observable<ResponseModelMessage> createMessage(@Body MessageRequest request);

        /**
         * Each argument is one prebuilt part of the multipart body; callers set the type to
         * "upload" first so the interceptor sends uploadRequest, the only branch with a multipart
         * Content-Type header.
         */
        @Multipart
        @POST("/messages")
        Observable<ResponseModelMessage> uploadMessageItem(@Part MultipartBody.Part  jobConversationId,
                                                           @Part MultipartBody.Part image);

        /**
         * Both instance kinds replace this version=1 Accept: a no-argument instance sends
         * version=1 only when mType is "v1" as the request starts, and a String instance sends the
         * version it was built with.
         */
        @Headers({
                "Accept: application/vnd.api+json; version=1",
                "Content-Type: application/vnd.api+json"
        })
        @POST("/users/forgot_password")
        Observable<User> forgotPassword(@Body ForgotPasswordRequest request);

        @Headers({
                "Accept: application/vnd.api+json; version=1",
                "Content-Type: application/vnd.api+json"
        })
        @POST("/devices")
        Observable<Device> createDeviceData(@Body DeviceRequest request);

        /**
         * No body is parsed for a Void result, so success or failure is all the caller learns.
         */
        @PATCH("/messages/{message_id}/read")
        Observable<Void> messageMarkAsRead(@Path("message_id") int id);

        @GET("/messages/{id}")
        Observable<Message> getMessage(@Path("id") int id);

        /**
         * Both chat-thread calls share this path; this one adds filter[before_id] carrying
         * beforeId, which getChatThreadLatest leaves out, alongside the same page number and size.
         */
        @GET("/messages/job/{job_id}/business/{business_id}")
        Observable<ResponseModelMessages> getChatThread(@Path("job_id") int id,
                                                        @Path("business_id") int businessId,
                                                        @Query("filter[before_id]") int beforeId,
                                                        @Query("page[number]") int number,
                                                        @Query("page[size]") int size);

        @GET("/messages/job/{job_id}/business/{business_id}")
        Observable<ResponseModelMessages> getChatThreadLatest(@Path("job_id") int id,
                                                              @Path("business_id") int businessId,
                                                              @Query("page[number]") int number,
                                                              @Query("page[size]") int size);


        @GET("/jobs_conversations/user")
        Observable<JobConversations> getJobConversationList(@Query("page[number]") int page,
                                                            @Query("page[size]") int limit,
                                                            @Query("sort") String sortOrder);

        /**
         * The page queries follow the fixed include=suburb in parameter order, so page 2 of size
         * 10 gives include=suburb, then page[number]=2, page[size]=10, then sort.
         */
        @GET("/jobs?include=suburb")
        Observable<Jobs> getJobList(@Query("page[number]") int page,
                                    @Query("page[size]") int limit,
                                    @Query("sort") String sortOrder);

        @GET("/jobs/{id}/quotes?include=business,business.suburb,jobs-conversations")
        Observable<Quotes> getJobQuoteList(@Path("id") int id,
                                           @Query("page[size]") int size);

        @GET("/jobs/{id}/matched_businesses?include=user,suburb")
        Observable<Businesses> getJobListMatchedBusinesses(@Path("id") int id);

        @GET("/users/{id}")
        Observable<User> getUser(@Path("id") int id);

        @GET("/quotes/{id}?include=business,job-conversation")
        Observable<Quote> getQuote(@Path("id") int id);

        /**
         * Differs from getQuote only in also including business.suburb; both parse into Quote.
         */
        @GET("/quotes/{id}?include=business,business.suburb,job-conversation")
        Observable<Quote> getQuoteNotif(@Path("id") int id);

        @GET("/businesses/{id}/licences?include=qualifications")
        Observable<Profiles> getLicences(@Path("id") int id);

        @GET("/businesses/{id}/portfolio")
        Observable<Attachments> getPortfolios(@Path("id") int id,
                                              @Query("page[number]") int number,
                                              @Query("page[size]") int size);

        @GET("/businesses/{id}/reviews?include=job.suburb")
        Observable<Profiles> getReviews(@Path("id") int id,
                                        @Query("page[number]") int number,
                                        @Query("page[size]") int size);

        @GET("/businesses/{id}/industries")
        Observable<Profiles> getIndustries(@Path("id") int id,
                                           @Query("page[size]") int size);

        @GET("/businesses/{id}/educations")
        Observable<Profiles> getEducations(@Path("id") int id);

        /**
         * Same URL as getBusiness below; the two differ only in the Gson type the body is parsed
         * into, Business here and Data there.
         */
        @GET("/businesses/{id}?include=suburb,user")
        Observable<Business> getBusinessUser(@Path("id") int id);

        @GET("/businesses/{id}?include=suburb,user")
        Observable<Data> getBusiness(@Path("id") int id);

        /**
         * The int named page is sent as the badge_meta query, so 1 gives badge_meta=1.
         */
        @GET("/businesses/{id}/badges")
        Observable<Badge> getBadges(@Path("id") int id,
                                    @Query("badge_meta") int page);

        /**
         * These quote and job PATCH calls carry nothing but the id in the path and parse no body.
         */
        @PATCH("/quotes/{id}/hire")
        Observable<Void> hireQuote(@Path("id") int id);

        @PATCH("/quotes/{id}/unhire")
        Observable<Void> unhireQuote(@Path("id") int id);

        @PATCH("/quotes/{id}/add_to_shortlist")
        Observable<Void> addToShortlist(@Path("id") int id);

        @PATCH("/quotes/{id}/remove_from_shortlist")
        Observable<Void> removeToShortlist(@Path("id") int id);

        @PATCH("/quotes/{id}/discard")
        Observable<Void> discardQuote(@Path("id") int id);

        @PATCH("/quotes/{id}/undiscard")
        Observable<Void> undoDiscard(@Path("id") int id);

        @PATCH("/jobs/{id}/pause_quotes")
        Observable<Void> pauseReceivingQuotes(@Path("id") int id);

        @PATCH("/jobs/{id}/receive_quotes")
        Observable<Void> startReceivingQuotes(@Path("id") int id);

    }

    /**
     * A fresh instance is built when none exists or mType is "upload", "notUpload", "completable"
     * or "v1"; only an empty or other type reuses the cached one. The interceptor sets "notUpload"
     * for an upload, so the next call also gets a new instance.
     */
    public static SSHttpRequestHelper getInstance() {
        if (mInstance == null || mType.equals("upload") || mType.equals("notUpload") || mType.equals("completable") || mType.equals("v1")) {
            // Replacing the instance leaves Observables already made from the old api bound to the
            // old client; they still run through it when subscribed.
            mInstance = new SSHttpRequestHelper();
        }
        return mInstance;
    }

    /**
     * Instances built with the String constructor never read this value, so a type set before
     * using one of them stays pending for the next request through a no-argument instance.
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Sets up logging, 100-second timeouts and the mType-driven header interceptor, then builds
     * the api proxy against SSConfig.getServerUrl as read now; a later server-URL change needs a
     * new instance.
     */
    public SSHttpRequestHelper() {
        HttpLoggingInterceptor logHeader = new HttpLoggingInterceptor();
        HttpLoggingInterceptor logBody = new HttpLoggingInterceptor();
        logHeader.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        logBody.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttp = new OkHttpClient.Builder();
        // Both loggers are added before the header interceptor, so they log each request before
        // its Authorization and Accept headers are set; in debug mode each call is logged twice,
        // once at headers level and once with body.
        if (SSConfig.isDebugMode()) {
            okhttp.addInterceptor(logHeader);
            okhttp.addInterceptor(logBody);
        }

        // Connect, read and write each may wait up to 100 seconds before failing with a timeout.
        okhttp.connectTimeout(100, TimeUnit.SECONDS);
        okhttp.readTimeout(100, TimeUnit.SECONDS);
        okhttp.writeTimeout(100, TimeUnit.SECONDS);

        okhttp.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // One header value holds both a Basic credential and the token scheme, separated
                // by a comma; SSConstant.TOKEN is appended after "token=", so a token abc ends the
                // value with "Token token=abc".
                String authorization = "Basic <PRODUCTION_BASIC_CREDENTIALS>, " + "Token token=";

                // Dev mode, checked on each request, swaps in the staging credential; the token
                // part is unchanged.
                if (SSConfig.isDevMode()) {
                    authorization = "Basic <STAGING_BASIC_CREDENTIALS>, " + "Token token=";
                }

                // All three candidates are built for every request and only one is sent; each
                // keeps the original method and body, and header() replaces any same-named header
                // from @Headers.
                Request mainRequest = originalRequest.newBuilder()
                        .header("Authorization", authorization + SSConstant.TOKEN)
                        .header("Accept", "application/vnd.api+json; version=2")
                        .header("Content-Type", "application/vnd.api+json")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();



                // Same as mainRequest except that Accept asks for version=1.
                Request v1Request = originalRequest.newBuilder()
                        .header("Authorization", authorization + SSConstant.TOKEN)
                        .header("Accept", "application/vnd.api+json; version=1")
                        .header("Content-Type", "application/vnd.api+json")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                // Version 2 Accept with a multipart Content-Type carrying a fixed boundary string.
                Request uploadRequest = originalRequest.newBuilder()
                        .header("Authorization", authorization + SSConstant.TOKEN)
                        .header("Accept", "application/vnd.api+json; version=2")
                        .header("Content-Type", "multipart/form-data; boundary=----------XnJLe9ZIbbGUYtzPQJ16u1")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                Response response;
                // mType is read when the request runs, not when the call was declared, so the last
                // setType before subscribing decides the headers. It is read and reset in one step
                // before the request is sent, so no two requests take the same type, a request
                // still in flight cannot clear a type set since, and a failed request resets it
                // too. After "upload" it becomes "notUpload", which forces the next getInstance to
                // rebuild; every other type is reset to "".
                String type;
                synchronized (SSHttpRequestHelper.class) {
                    type = mType;
                    mType = type.equals("upload") ? "notUpload" : "";
                }
                // Every type other than "upload" and "v1" takes mainRequest, including "",
                // "notUpload" and "completable"; after an upload the next request is thus a
                // version 2 JSON request.
                if (type.equals("upload")) {
                    response = chain.proceed(uploadRequest);
                } else if (type.equals("v1")) {
                    response = chain.proceed(v1Request);
                } else {
                    response = chain.proceed(mainRequest);
                }
                return response;
            }
        });

        OkHttpClient client = okhttp.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SSConfig.getServerUrl())
                .addCallAdapterFactory(SSRxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        api = retrofit.create(ApiList.class);
    }

    /**
     * Variant whose interceptor always sends the given version in Accept, so "1" gives version=1;
     * it neither reads nor resets mType and never becomes the cached instance, so callers keep
     * their own reference.
     */
    public SSHttpRequestHelper(final String version) {
        HttpLoggingInterceptor logHeader = new HttpLoggingInterceptor();
        HttpLoggingInterceptor logBody = new HttpLoggingInterceptor();
        logHeader.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        logBody.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttp = new OkHttpClient.Builder();
        if (SSConfig.isDebugMode()) {
            okhttp.addInterceptor(logHeader);
            okhttp.addInterceptor(logBody);
        }

        okhttp.connectTimeout(100, TimeUnit.SECONDS);
        okhttp.readTimeout(100, TimeUnit.SECONDS);
        okhttp.writeTimeout(100, TimeUnit.SECONDS);

        okhttp.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Same Authorization rule as the no-argument constructor: the staging credential
                // in dev mode, production otherwise, then the token.
                String authorization = "Basic <PRODUCTION_BASIC_CREDENTIALS>, " + "Token token=";

                if (SSConfig.isDevMode()) {
                    authorization = "Basic <STAGING_BASIC_CREDENTIALS>, " + "Token token=";
                }

                Request mainRequest = originalRequest.newBuilder()
                        .header("Authorization", authorization + SSConstant.TOKEN)
                        .header("Accept", "application/vnd.api+json; version=" + version)
                        .header("Content-Type", "application/vnd.api+json")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                return chain.proceed(mainRequest);
            }
        });

        OkHttpClient client = okhttp.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SSConfig.getServerUrl())
                .addCallAdapterFactory(SSRxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        api = retrofit.create(ApiList.class);
    }
}
