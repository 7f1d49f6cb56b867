package com.syvivo.stattus.model;

/**
 * One video of the list: its url, thumbnail and title, named as in the JSON.
 */
public class DataArray {
    private String url;
    private String thumb;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
