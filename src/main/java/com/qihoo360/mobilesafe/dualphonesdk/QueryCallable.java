/*
 * Wraps a UriQueryChecker.check call on a stored context, URI and projection in a Callable, so the
 * check can run on an executor and be awaited through a Future.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.Callable;

final class QueryCallable implements Callable<Boolean> {
    final Context context;
    final Uri uri;
    final String[] projection;

    QueryCallable(Context context, Uri uri, String[] projection) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
    }

    @Override
    public Boolean call() throws Exception {
        return query();
    }

    public Boolean query() throws Exception {
        return UriQueryChecker.check(this.context, this.uri, this.projection);
    }
}
