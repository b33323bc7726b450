/*
 * Declares an empty class with no fields and no methods.
 */
package ru.soltador.app.util.model.api.variants;

public class Overview {
}
