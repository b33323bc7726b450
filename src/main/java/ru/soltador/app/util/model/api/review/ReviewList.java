/*
 * Reply wrapper whose single list holds the reviews to display.
 */
package ru.soltador.app.util.model.api.review;

import java.util.List;

public class ReviewList {
    private List<Review> reviews;

    public List<Review> getReviews() {
        return reviews;
    }
}
