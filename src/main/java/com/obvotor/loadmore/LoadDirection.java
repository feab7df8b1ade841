package com.obvotor.loadmore;

/**
 * The direction a list is pulled in to load more: TOP refreshes from the start, BOTTOM loads the
 * next page at the end.
 */
public enum LoadDirection {
    TOP,
    BOTTOM
}
