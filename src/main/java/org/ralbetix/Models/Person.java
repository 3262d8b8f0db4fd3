/*
 * Holds a person's display name, photo URL, a following map and a UserDetails. The two-argument
 * constructor fills only the name and photo, so details stays null until setDetails is called.
 */
package org.ralbetix.Models;

import java.util.Map;

public class Person {
    private String displayName;
    private String photoUrl;
    private Map<String,Object> following;
    private UserDetails details;

    public Person(){
    }

    public Person(String displayName,String profile_picture){
        this.displayName=displayName;
        this.photoUrl=profile_picture;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * No constructor or setter here assigns following, so this returns null unless the map is
     * filled by other means.
     */
    public Map<String, Object> getFollowing() {
        return following;
    }

    public UserDetails getDetails() {
        return details;
    }

    public void setDetails(UserDetails details) {
        this.details = details;
    }
}
