/*
 * Wraps a list of Theory entries, returned exactly as held.
 */
package ru.soltador.app.util.model.api.theory;

import java.util.List;

public class TheoryList {
    private List<Theory> theories;

    public List<Theory> getTheories() {
        return theories;
    }
}
