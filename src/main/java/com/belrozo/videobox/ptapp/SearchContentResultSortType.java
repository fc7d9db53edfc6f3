package com.belrozo.videobox.ptapp;

/**
 * Sort orders of content search results.
 */
public enum SearchContentResultSortType {
    MOST_RELEVANT,
    MOST_RECENTLY_ADDED,
    NAME_A_TO_Z
}
