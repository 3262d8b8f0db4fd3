/*
 * Gathers profile fields through setters and turns them into the map written for a user. Only id
 * can be read back through a getter.
 */
package org.ralbetix.Models;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's profile, written under people/<uid>/details.
 */
public class UserDetails {
    private String id;
    private String name;
    private String email;
    private String phone;
    private String about;
    private String place;

    public UserDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * The map written under people/<uid>/details.
     */
    public Map<String, Object> toWrite() {
        // Keys mirror the field names, and a field that was never set goes in as null. A new
        // HashMap is built on each call.
        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("name", name);
        result.put("email", email);
        result.put("phone", phone);
        result.put("about", about);
        result.put("place", place);
        return result;
    }
}
