/*
 * Single-method hook with no arguments and no result, run through call().
 */
package ru.soltador.app.util;

public interface SoltadorCallback {
    void call();
}
