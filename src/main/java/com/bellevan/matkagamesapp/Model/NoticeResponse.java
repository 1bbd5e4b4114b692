/*
 * Wraps the list of NoticeBoardModel items; the getter and setter pass the list reference through
 * unchanged, so it is null if never set and shared with whoever supplied it.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class NoticeResponse {

    List<NoticeBoardModel> noticeBoardModelList;

    public NoticeResponse() {
    }

    public NoticeResponse(List<NoticeBoardModel> noticeBoardModelList) {
        this.noticeBoardModelList = noticeBoardModelList;
    }

    public List<NoticeBoardModel> getNoticeBoardModelList() {
        return noticeBoardModelList;
    }

    public void setNoticeBoardModelList(List<NoticeBoardModel> noticeBoardModelList) {
        this.noticeBoardModelList = noticeBoardModelList;
    }
}
