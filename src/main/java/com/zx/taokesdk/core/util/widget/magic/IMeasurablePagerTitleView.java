package com.zx.taokesdk.core.util.widget.magic;

/**
 * A tab title that follows the pager (enter, leave, selected, deselected) and tells an indicator
 * where its content is.
 */
public interface IMeasurablePagerTitleView {
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
