/*
 * Builds the network service object once per instance. It reads the shared, lazily built Retrofit,
 * checks that BroadbandApiService and every interface it extends are non-generic interfaces, and
 * then asks Retrofit for a proxy implementation, which it stores in apiService.
 */
package app.network.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.Collections;

import retrofit2.Retrofit;

public final class ApiHelper {
    public final BroadbandApiService apiService;

    public ApiHelper() {
        // On the first call anywhere in the process, getValue runs the whole client build and
        // propagates any failure from it.
        Retrofit value = RetrofitClient.retrofit.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-retrofit>(...)");
        Retrofit retrofit = value;
        if (!BroadbandApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over the service interface and all its super-interfaces. A type
        // parameter anywhere in that tree throws IllegalArgumentException before create is
        // reached.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(BroadbandApiService.class);
        while (!deque.isEmpty()) {
            Class<?> clazz = deque.removeFirst();
            if (clazz.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(clazz.getName());
                if (clazz != BroadbandApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(BroadbandApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, clazz.getInterfaces());
        }

        // Every call on apiService goes through Retrofit's proxy.
        this.apiService = retrofit.create(BroadbandApiService.class);
    }
}
