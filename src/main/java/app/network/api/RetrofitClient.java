/*
 * Supplies one process-wide Retrofit instance for the app's HTTP API. The static initializer first
 * creates a lenient Gson and then wraps RetrofitInitializer in a Kotlin lazy, so the client is
 * built only when retrofit.getValue() is first called. That build validates a fixed https base
 * URL, registers a Gson converter, sets up TLS from the platform's default trust store and applies
 * 120-second timeouts. It also installs an interceptor that stamps each request with a fixed
 * User-Agent through Companion.addUserAgentHeader. Any failure during the build, checked
 * exceptions included, reaches the caller of getValue unchanged.
 */
package app.network.api;


import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    /**
     * Kotlin's lazy(Function0) is synchronized by default, so concurrent first reads still run the
     * initializer once and share its result; if the initializer throws, nothing is cached and the
     * next read tries the build again.
     */
    public static final Lazy<Retrofit> retrofit;
    public static final Gson gson;

    static {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // Lenient mode lets the converter accept malformed JSON, such as unquoted names or
        // single-quoted strings, instead of failing on it.
        gson = new GsonBuilder().setLenient().create();
        // gson must be assigned before this line, because RetrofitInitializer.invoke() reads
        // RetrofitClient.gson and throws if it is null.
        retrofit = LazyKt.lazy(RetrofitInitializer.instance);
    }

    public static final RetrofitClient.Companion Companion = new RetrofitClient.Companion((DefaultConstructorMarker) null);

    public static final class Companion {

        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"));
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Rebuilds the incoming request with a fixed User-Agent value and sends the copy down the
         * same chain. The cast throws ClassCastException for any chain that is not a
         * RealInterceptorChain.
         */
        public static final Response addUserAgentHeader(final Interceptor.Chain chain) throws IOException {
            Request request = ((RealInterceptorChain) chain).request();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36");
            // Re-stating the original method and body carries them onto the new request
            // explicitly. header() replaces any User-Agent already present rather than adding a
            // second one.
            requestBuilder.method(request.method(), request.body());
            Request userAgentRequest = requestBuilder.build();
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            // proceed hands the rebuilt request to the next interceptor and finally the network,
            // and returns that response as is.
            return realChain.proceed(userAgentRequest);
        }

        public Companion() {
        }
    }

    /**
     * Its invoke() builds the client once for the retrofit field. Every failure inside it is rethrown
     * unchanged.
     */
    public static final class RetrofitInitializer extends Lambda implements Function0 {
        /**
         * A single stateless function object handed to lazy in the static block, so one shared
         * instance is enough.
         */
        public static final RetrofitInitializer instance = new RetrofitInitializer();

        public RetrofitInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {

            try {
                ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
                ArrayList<CallAdapter.Factory> initialCallAdapterFactories = new ArrayList<>();
                String baseUrl= "https://fuptopup.bsnl.co.in/";
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                HttpUrl httpBaseUrl = HttpUrl.get(baseUrl);
                Objects.requireNonNull(httpBaseUrl, "baseUrl == null");
                List pathSegments = httpBaseUrl.pathSegments();
                // A base URL ending in a slash has an empty last path segment. For a root URL the
                // segments are just that one empty entry and the check passes, while a base such
                // as host/api gives a last segment of api and throws.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpBaseUrl);
                }
                Gson gsonInstance = RetrofitClient.gson;

                if (gsonInstance == null) {
                    throw new NullPointerException("gson == null");
                }
                converterFactories.add(Objects.requireNonNull(GsonConverterFactory.create(gsonInstance), "factory == null"));
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the platform's default trusted
                // certificate authorities.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] wrappedTrustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // The null key managers mean no client certificate is offered. Trust decisions
                // come only from the default managers above.
                sslContext.init(null, wrappedTrustManagers, new SecureRandom());

                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                OkHttpClient.Builder client = new OkHttpClient.Builder();
                // OkHttp needs the trust manager behind the socket factory passed alongside it.
                // The first entry is cast to X509TrustManager, and any other type throws
                // ClassCastException, which the catch rethrows.
                X509TrustManager trustManager = (X509TrustManager) wrappedTrustManagers[0];
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                client.sslSocketFactory(sslSocketFactory, trustManager);
                // A dedicated Dispatcher gives this client its own queue and thread pool for
                // asynchronous calls.
                client.dispatcher(new Dispatcher());
                // Connect, read and write each allow up to 120 seconds before the call fails with
                // a timeout.
                client.connectTimeout(120, TimeUnit.SECONDS);
                client.readTimeout(120, TimeUnit.SECONDS);
                client.writeTimeout(120, TimeUnit.SECONDS);
                // Added as an application interceptor, so addUserAgentHeader runs once per call
                // with the request as Retrofit built it.
                Interceptor interceptor = chain -> RetrofitClient.Companion.addUserAgentHeader(chain);
                client.addInterceptor(interceptor);

                Call.Factory checkedClient = Objects.requireNonNull(client.build(), "client == null");
                Call.Factory callFactory = Objects.requireNonNull(checkedClient, "factory == null");
                if (callFactory == null) {
                    callFactory = new OkHttpClient.Builder().build();
                }
                // The builder adds the built-in converters, call adapters and callback executor
                // of the platform itself.
                Retrofit.Builder builder = new Retrofit.Builder().callFactory(callFactory).baseUrl(httpBaseUrl);
                // Only the Gson factory is registered here, so JSON bodies beyond the built-in
                // types are mapped with the lenient gson above.
                converterFactories.forEach(builder::addConverterFactory);
                initialCallAdapterFactories.forEach(builder::addCallAdapterFactory);
                return builder.build();
            } catch (Throwable thrown) {
                // rethrow never returns. The throw keyword only tells the compiler that invoke
                // ends here, so checked exceptions from TrustManagerFactory or SSLContext escape
                // unwrapped and surface from retrofit.getValue().
                throw rethrow(thrown);
            }
        }

        // rethrows any throwable, checked ones included, without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so nothing is checked and the original throwable
            // is thrown as is.
            throw (T) thrown;
        }
    }

}
