/*
 * Holds two link strings, storyLink and advLink, as public fields with getters and setters that
 * read and replace them unchanged.
 */
package com.zenmeto.spps.model;

public class AdvertiseItems {

    public String storyLink;
    public String advLink;

    public String getStoryLink() {
        return storyLink;
    }

    public void setStoryLink(String storyLink) {
        this.storyLink = storyLink;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }
}
