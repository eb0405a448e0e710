// Stand-in for Firebase Analytics (no analytics service here).
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // This returns a new object on every call, unlike Firebase, which returns a shared
        // instance.
        return new FirebaseAnalytics();
    }
}
