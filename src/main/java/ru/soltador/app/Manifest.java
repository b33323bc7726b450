package ru.soltador.app;

public final class Manifest
{
    public final static class permission
    {
        /**
         * Full permission name, prefixed with the app package ru.soltador.app.
         */
        public final static String C2D_MESSAGE = "ru.soltador.app.permission.C2D_MESSAGE";
    }
}
