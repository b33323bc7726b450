/*
 * Holds theme arrays grouped as good, bad and unsorted; each getter returns its array as stored,
 * without copying.
 */
package ru.soltador.app.util.model.api.themes;

public class ThemesList {
    private Theme[] good;
    private Theme[] bad;
    private Theme[] unsorted;

    public Theme[] getGood() {
        return good;
    }

    public Theme[] getBad() {
        return bad;
    }

    public Theme[] getUnsorted() {
        return unsorted;
    }
}
