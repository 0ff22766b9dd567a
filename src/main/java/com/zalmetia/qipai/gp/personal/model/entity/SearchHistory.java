/*
 * Holds one search text, set through the constructor or setter; the no-argument constructor leaves
 * it null.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

public class SearchHistory {
    String searchtext;
    public SearchHistory(String text) {
        searchtext=text;
    }

    public SearchHistory() {
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }


}
