/*
 * Body of an authentication reply; its one field has no setter and is filled only by
 * deserialization.
 */
package ru.soltador.app.util.model.api;

public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
