package org.ralbetix.Models;

/**
 * A chat header: the other party's name, presence ("true" when online), last-active time and photo.
 */
public class CustomerCareModel {
    private String text;
    private String active;
    private long timestamp;
    private String photoUrl;

    public CustomerCareModel() {
    }

    public String getText() {
        return text;
    }

    public String getActive() {
        return active;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
