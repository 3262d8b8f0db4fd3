/*
 * Holds one chat message with its text, send time, sender email and sent flag, as read from and
 * written to the database.
 */
package org.ralbetix.Models;

/**
 * One chat message. sent turns true once the copy holding it is written.
 */
public class Chat {
    private String message;
    private long timeStamp;
    private String email;
    private boolean sent;

    /**
     * The empty constructor lets Firebase build the object from a snapshot.
     */
    public Chat() {
    }

    public Chat(String message, long timeStamp, String email, boolean sent) {
        this.message = message;
        this.timeStamp = timeStamp;
        this.email = email;
        this.sent = sent;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSent() {
        return sent;
    }
}
