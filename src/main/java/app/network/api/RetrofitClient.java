package app.network.api;


import f.d.c.a0;
import f.d.c.c0.o;
import f.d.c.j_2;
import f.d.c.x;

import h.p.b.a;
import h.p.c.f_2;
import h.p.c.i_2;
import h.p.c.l_2;
import h.p.c.n;

import j.c0;
import j.f0;
import j.j0;
import j.o0.e_2;
import j.r;
import j.y;
import j.z;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import l.b0;
import l.g0;
import l.h_2;
import l.k_2;

/**
 * Holds one JSON instance and one shared client holder for the whole process. Both are set in the
 * static block when the class first loads.
 */
public final class RetrofitClient {

    public static final h.d_2<g0> retrofit;
    public static final j_2 gson;

    static {
        o excluder = o.m;
        x longSerializationPolicy = x.DEFAULT;
        f.d.c.c fieldNamingPolicy = f.d.c.c.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<a0> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // Both factory lists are empty here, so the capacity works out to 0 + 0 + 3 = 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Reversing puts the last-added factory first. With the empty lists used here it changes
        // nothing.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        // gson must be assigned before this line, because RetrofitInitializer.b() reads
        // RetrofitClient.gson and throws if it is null.
        retrofit = f.d.a.b.d.q.d_2.a0(RetrofitInitializer.instance);
    }

    public static final RetrofitClient.Companion Companion = new RetrofitClient.Companion((f_2) null);

    public static final class Companion {

        static {
            n.b(new l_2(n.a(Companion.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"));
        }

        public Companion(f_2 marker) {
        }

        /**
         * Rebuilds the incoming request with a fixed User-Agent value and sends the copy down the
         * same chain. The cast throws ClassCastException for any chain that is not a j.o0.h.f_2.
         */
        public static final j0 addUserAgentHeader(final z.a chain) {
            f0 request = ((j.o0.h.f_2) chain).e;
            f0.a requestBuilder = new f0.a(request);
            requestBuilder.b("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36");
            requestBuilder.c(request.b, request.d);
            f0 userAgentRequest = requestBuilder.a();
            j.o0.h.f_2 realChain = (j.o0.h.f_2) chain;
            return realChain.b(userAgentRequest, realChain.b, realChain.c);
        }

        public Companion() {
        }
    }

    /**
     * Its b() builds the client once for the retrofit field. Every failure inside it is rethrown
     * unchanged.
     */
    public static final class RetrofitInitializer extends i_2 implements a {
        public static final RetrofitInitializer instance = new RetrofitInitializer();

        public RetrofitInitializer() {
            super(0);
        }

        @Override
        public Object b() {

            try {
                b0 platform = b0.c;
                ArrayList<l.j_2.a> converterFactories = new ArrayList<>();
                ArrayList<l.e_2.a> initialCallAdapterFactories = new ArrayList<>();
                String baseUrl= "https://fuptopup.bsnl.co.in/";
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                y.a parser = new y.a();
                parser.d(null, baseUrl);
                y bBaseUrl = parser.a();
                Objects.requireNonNull(bBaseUrl, "baseUrl == null");
                List pathSegments = bBaseUrl.f_4;
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + bBaseUrl);
                }
                j_2 gsonInstance = RetrofitClient.gson;

                if (gsonInstance == null) {
                    throw new NullPointerException("gson == null");
                }
                converterFactories.add((l.j_2.a) Objects.requireNonNull(new l.l0.a.a(gsonInstance), "factory == null"));
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] wrappedTrustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, wrappedTrustManagers, new SecureRandom());

                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                c0.b client = new c0.b();
                // This assumes at least one trust manager and that the first one is an
                // X509TrustManager. Otherwise it throws ArrayIndexOutOfBoundsException or
                // ClassCastException.
                X509TrustManager trustManager = (X509TrustManager) wrappedTrustManagers[0];
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                client.j_3 = sslSocketFactory;
                client.k = j.o0.k.f_2.a_4.c(trustManager);
                client.a = new r();
                client.v = e_2.b("timeout", 120, TimeUnit.SECONDS);
                client.w = e_2.b("timeout", 120, TimeUnit.SECONDS);
                client.x = e_2.b("timeout", 120, TimeUnit.SECONDS);
                z interceptor = chain -> RetrofitClient.Companion.addUserAgentHeader(chain);
                // The interceptor must be added before the client is built on the next statement,
                // so that every call made through it carries the header.
                client.d.add(interceptor);

                j.j_2.a checkedClient = (j.j_2.a) Objects.requireNonNull(new c0(client), "client == null");
                j.j_2.a callFactory = Objects.requireNonNull(checkedClient, "factory == null");
                if (callFactory == null) {
                    callFactory = new c0(new c0.b());
                }
                Executor callbackExecutor = platform.a();

                ArrayList callAdapterFactories = new ArrayList<>(initialCallAdapterFactories);

                k_2 defaultCallAdapterFactory = new k_2(callbackExecutor);
                // The list holds two factories when platform.a is true and one otherwise.
                callAdapterFactories.addAll(platform.a ? Arrays.asList(new l.e_2.a[]{h_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));

                List unmodifiableCallAdapterFactories = Collections.unmodifiableList(callAdapterFactories);

                // The capacity is exact. It counts the built-in converter, the gson one and, when
                // platform.a is true, one more, for 3 in total. The order is built-in, then gson,
                // then the platform one.
                ArrayList converters = new ArrayList(1 + converterFactories.size() + (platform.a ? 1 : 0));
                converters.add(new l.c());
                converters.addAll(converterFactories);
                converters.addAll(platform.a ? Collections.singletonList(l.x.a) : Collections.emptyList());
                List unmodifiableConverters = Collections.unmodifiableList(converters);

                return new g0(callFactory, bBaseUrl, unmodifiableConverters, unmodifiableCallAdapterFactories, callbackExecutor, false);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // rethrows any throwable, checked ones included, without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
