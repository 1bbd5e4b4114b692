/*
 * One notice: an id, a heading and its content, all read as text.
 */
package com.bellevan.matkagamesapp.Model;

public class NoticeBoardModel {
    String nt_id;
    String heading;
    String content;

    public String getNt_id() {
        return nt_id;
    }

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }
}
