/*
 * Callback that receives the HTTP response which forced a logout.
 */
package ru.soltador.app.api;

import okhttp3.Response;

public interface OnLogoutListener {
    public void call(Response response);
}
