package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.Callable;

final class QueryCallable implements Callable {
    final Context context;
    final Uri uri;
    final String[] projection;

    QueryCallable(Context context2, Uri uri2, String[] projection2) {
        this.context = context2;
        this.uri = uri2;
        this.projection = projection2;
    }

    @Override
    public Object call() throws Exception {
        return query();
    }

    public Boolean query() throws Exception {
        return UriQueryChecker.check(this.context, this.uri, this.projection);
    }
}
