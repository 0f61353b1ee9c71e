package com.elneren.feature.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elneren.data.bean.community.UserFollowState;
import com.elneren.data.model.community.PostInteractStatsModel;
import com.elneren.feature.community.viewmodel.ChangePostLikeStatsUpdate;
import com.elneren.feature.community.viewmodel.FollowUserStatsUpdate;

import org.junit.Test;

public class PostStatsUpdateTest {
    @Test
    public void unlikeNeverGoesBelowZero() {
        PostInteractStatsModel stats = new ChangePostLikeStatsUpdate(false).invoke(new PostInteractStatsModel());
        assertFalse(stats.isLiked());
        assertEquals(0, stats.getLikeCnt());
    }

    @Test
    public void followCodeMapsToStateAndUnknownIsFollowable() {
        PostInteractStatsModel stats = new PostInteractStatsModel();
        assertEquals(UserFollowState.FOLLOWED_EACH_OTHER, new FollowUserStatsUpdate("3").invoke(stats).getFollowStatus());
        assertEquals(UserFollowState.FOLLOWABLE, new FollowUserStatsUpdate("x").invoke(stats).getFollowStatus());
    }
}
