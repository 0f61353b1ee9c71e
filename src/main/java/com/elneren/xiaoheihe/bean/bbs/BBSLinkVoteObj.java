package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class BBSLinkVoteObj implements Serializable {
    private List<BBSVoteOptionObj> option_list;
    private int option_mode;
    private Calendar vote_end_date;
    private String vote_num;
    private String vote_title;
    private String vote_type;

    public List<BBSVoteOptionObj> getOption_list() {
        return option_list;
    }

    public void setOption_list(List<BBSVoteOptionObj> option_list) {
        this.option_list = option_list;
    }

    public int getOption_mode() {
        return option_mode;
    }

    public void setOption_mode(int option_mode) {
        this.option_mode = option_mode;
    }

    public Calendar getVote_end_date() {
        return vote_end_date;
    }

    public void setVote_end_date(Calendar vote_end_date) {
        this.vote_end_date = vote_end_date;
    }

    public String getVote_num() {
        return vote_num;
    }

    public String getVote_title() {
        return vote_title;
    }

    public void setVote_title(String vote_title) {
        this.vote_title = vote_title;
    }

    public String getVote_type() {
        return vote_type;
    }

    public void setVote_type(String vote_type) {
        this.vote_type = vote_type;
    }
}
