package com.example.com.lyka.paging;

/**
 * Told which way a list scrolls.
 */
public interface ScrollDirectionListener {
    void onScrollDown();

    void onScrollUp();
}
