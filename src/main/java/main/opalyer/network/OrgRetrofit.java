/*
 * Builds Retrofit service proxies for OrglHttpServer and runs RxJava observables, delivering their
 * results on the Android main thread. getInstance lazily creates one shared object. GetOrgServer
 * builds a new client on each call, and callBack subscribes any observable and forwards its events
 * to an OnNetCallBack.
 */
package main.opalyer.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgRetrofit
{
    private static OrgRetrofit orgRetrofit;

    private OrgRetrofit()
    {}

    public static OrgRetrofit getInstance()
    {
        if (orgRetrofit == null)
        {
            orgRetrofit = new OrgRetrofit();
        }
        return orgRetrofit;
    }


    /**
     * Each call builds a new OkHttpClient whose connect timeout is counted in seconds, so 15 means
     * 15 s. Bodies are parsed with Gson, and service methods return RxJava Observables.
     */
    public OrglHttpServer GetOrgServer(String baseUrl, int connectTimeout)
    {
        OkHttpClient.Builder httpClientBuild = new OkHttpClient().newBuilder();
        httpClientBuild.connectTimeout(connectTimeout, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                   .baseUrl(baseUrl)
                   .client(httpClientBuild.build())
                   .addConverterFactory(GsonConverterFactory.create())
                   .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                   .build();
        return retrofit.create(OrglHttpServer.class);
    }


    /**
     * The work runs on the io scheduler and the callbacks on the main thread. onSuccess fires once
     * per emitted item, and onFailed receives no cause; after an error, onCompleted is not called.
     */
    public void callBack(Observable observable, final OnNetCallBack callBack)
    {
        observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {
                callBack.onCompleted();
            }


            @Override
            public void onError(Throwable throwable)
            {
                callBack.onFailed();
            }

            @Override
            public void onNext(Object objects)
            {
                callBack.onSuccess(objects);
            }
        });

    }
}
