/*
 * One review as the API sends it: author details, the text and its time, a video and VK link, and
 * a list of exam results. It has no setters, so it is read-only after deserialization.
 */
package ru.soltador.app.util.model.api.review;

import java.util.List;

public class Review {
    private int id;
    private String author;
    private String gender;
    private String userpic;
    private String descript;
    /**
     * Each entry pairs a subject name with an integer result; see EgeResult.
     */
    private List<EgeResult> egeResults;
    private String text;
    private String reviewTime;
    private String video;
    private String vkLink;

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getGender() {
        return gender;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getDescript() {
        return descript;
    }

    public List<EgeResult> getEgeResults() {
        return egeResults;
    }

    public String getText() {
        return text;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getVideo() {
        return video;
    }

    public String getVkLink() {
        return vkLink;
    }
}
