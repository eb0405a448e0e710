// Stand-in for the ad SDK's native ad loader (no ad network here).
package unnamed;

import android.content.Context;

public class jl {
    private final a builder;

    jl(a builder) {
        this.builder = builder;
    }

    public void a(kl request) {
        kl.load(builder.context, error -> {
            if (error == null) {
                if (builder.callback != null) builder.callback.i(new sm());
                if (builder.listener != null) builder.listener.L();
            } else if (builder.listener != null) {
                builder.listener.E(error);
            }
        });
    }

    public static class a {
        final Context context;
        sm.a callback;
        il listener;

        public a(Context context, String unitId) {
            this.context = context;
        }

        public a e(sm.a callback) {
            this.callback = callback;
            return this;
        }

        public a f(il listener) {
            this.listener = listener;
            return this;
        }

        public jl a() {
            return new jl(this);
        }
    }
}
