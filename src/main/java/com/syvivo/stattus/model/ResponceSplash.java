package com.syvivo.stattus.model;

/**
 * Answer of the splash call. Counts are held as strings, as in ResponceWatch.
 */
public class ResponceSplash {
    private String flag;
    private String video_count;
    private String pending_count;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getPending_count() {
        return pending_count;
    }

    public void setPending_count(String pending_count) {
        this.pending_count = pending_count;
    }
}
