/*
 * Holds pending and video counts, a status flag and a message, all as strings, so callers must
 * parse the counts before doing arithmetic.
 */
package com.syvivo.stattus.model;

public class ResponceWatch {
    private String pending_count;
    private String video_count;
    private String flag;

    public String getPending_count() {
        return pending_count;
    }

    public void setPending_count(String pending_count) {
        this.pending_count = pending_count;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Has no getter or setter, unlike the other fields.
     */
    private String message;


}
