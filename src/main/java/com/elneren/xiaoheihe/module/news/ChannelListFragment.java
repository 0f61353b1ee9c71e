package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

/**
 * The channel list's pinning, as the channel cards (ConceptTopicsAdapter, ConceptTopicsHorizonAdapter) ask it:
 * whether a channel is pinned, pin or unpin one, how many are pinned, and whether the list is being edited. A card
 * list without a helper (the search page) only opens channels.
 */
public class ChannelListFragment {
    public interface TopicSelectionHelper {
        boolean contains(BBSTopicObj topic);

        void add(BBSTopicObj topic);

        void remove(BBSTopicObj topic);

        int getCount();

        boolean isEditMode();
    }
}
