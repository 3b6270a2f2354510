package com.torvato.open.main;

import android.app.Application;

import com.torvato.open.http.OpenHttpParams;

/**
 * Stand-in for the maker's open library (com.torvato.open): holds the application and the HTTP settings.
 */
public class OpenHttpUtils {
    private static final OpenHttpUtils INSTANCE = new OpenHttpUtils();
    private Application application;
    private OpenHttpParams params = new OpenHttpParams();

    public static OpenHttpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void reset(OpenHttpParams params) {
        this.params = params;
    }
}
