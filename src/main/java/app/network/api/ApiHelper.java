package app.network.api;

import h.p.c.h_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import l.b0;
import l.f0;
import l.g0;

/**
 * Each instance builds its own proxy over the shared retrofit value.
 */
public final class ApiHelper {
    public final BroadbandApiService apiService;

    public ApiHelper() {
        g0 value = RetrofitClient.retrofit.getValue();
        h_2.d(value, "<get-retrofit>(...)");
        g0 retrofit = value;
        if (!BroadbandApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(BroadbandApiService.class);
        // Walks the interface and all of its super-interfaces. A type parameter on any of them
        // rejects the whole declaration, and the message names the offending type.
        while (!deque.isEmpty()) {
            Class<?> clazz = deque.removeFirst();
            if (clazz.getTypeParameters().length != 0) {
                StringBuilder v = new StringBuilder("Type parameters are unsupported on ");
                v.append(clazz.getName());
                if (clazz != BroadbandApiService.class) {
                    v.append(" which is an interface of ");
                    v.append(BroadbandApiService.class.getName());
                }
                throw new IllegalArgumentException(v.toString());
            }
            Collections.addAll(deque, clazz.getInterfaces());
        }
        if (retrofit.f) {
            b0 platform = b0.c;

            for (Method method : BroadbandApiService.class.getDeclaredMethods()) {
                // Default methods are skipped only when platform.a is true. Static methods are
                // always skipped.
                boolean isDefault = platform.a && method.isDefault();
                if (!isDefault && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        // The proxy uses the interface's own class loader. Every call on apiService goes through
        // the f0 handler.
        Object proxy = Proxy.newProxyInstance(BroadbandApiService.class.getClassLoader(), new Class[]{BroadbandApiService.class}, new f0(retrofit, BroadbandApiService.class));

        this.apiService = (BroadbandApiService) proxy;
    }
}
