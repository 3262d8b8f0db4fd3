/*
 * Carries one news or video entry between the database and the lists. Only four fields are set by
 * a constructor; the rest come from stored data.
 */
package org.ralbetix.Models;

/**
 * One news or video item, as stored under news/ and videos/.
 */
public class News {
    private String name;
    private String photoUrl;
    private String paper;
    /**
     * Milliseconds since the epoch, as System.currentTimeMillis gives when a post is made.
     */
    private long timestamp;
    private String text;
    private String newsUrl;
    private String videoid;

    public News() {
    }

    /**
     * paper, newsUrl and videoid stay null here and are filled only when an item is read back.
     */
    public News(String name, String photoUrl, String text, long timestamp) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPaper() {
        return paper;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getVideoid() {
        return videoid;
    }
}
