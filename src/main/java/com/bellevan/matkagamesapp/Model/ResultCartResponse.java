/*
 * Wraps a list of TmpPlayModel rows under the name tmp_play_list; the list reference passes
 * through the getter and setter unchanged, so it can be null.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class ResultCartResponse {

    List<TmpPlayModel> tmp_play_list;

    public ResultCartResponse() {
    }

    public ResultCartResponse(List<TmpPlayModel> tmp_play_list) {
        this.tmp_play_list = tmp_play_list;
    }

    public List<TmpPlayModel> getTmp_play_list() {
        return tmp_play_list;
    }

    public void setTmp_play_list(List<TmpPlayModel> tmp_play_list) {
        this.tmp_play_list = tmp_play_list;
    }
}
