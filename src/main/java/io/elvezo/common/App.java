/*
 * Builds one app-wide Volley request queue when the application starts and keeps it in a static
 * holder; every request added to it goes through a stack that rewrites the URL prefix before
 * sending.
 */
package io.elvezo.common;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, instance() returns null, so no request can be added earlier.
        RequestManager.instance = new RequestManager(this);
    }

    public static class RequestManager {
        static RequestManager instance;

        final RequestQueue queue;

        /**
         * The property is read again on every request, not once here, so changing it after the
         * queue exists still takes effect.
         */
        RequestManager(Application app) {
            // The system property "server", when set, takes the place of https://apps.example/
            queue = Volley.newRequestQueue(app, new HurlStack(url -> url.replace(
                "https://apps.example/", System.getProperty("server", "https://apps.example/"))));
        }

        public static RequestManager instance() {
            return instance;
        }

        public void add(Request<?> request) {
            queue.add(request);
        }
    }
}
