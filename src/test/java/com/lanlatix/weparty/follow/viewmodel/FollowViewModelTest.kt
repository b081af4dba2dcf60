/*
 * Exercises FollowViewModel.followUser and isUserFollowed against follow state kept in FollowCalls
 * and LocalServer.state. A blacklist entry maps the blocker's uid to a set holding the signed-in
 * uid, so the first follow must fail with a FollowBeBlack error inside Resource.Failure. The
 * second follow, of an account with no blacklist, must succeed and leave exactly that uid in the
 * follower's follow set. Each returned LiveData is observed forever, its value captured in a
 * local, and the main looper polled until that local is set.
 */
package com.lanlatix.weparty.follow.viewmodel

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowBeBlack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.FollowCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * Following: a user who blacklisted the follower refuses with FollowBeBlack; another is followed, and the follow state
 * then says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FollowViewModelTest {

    @After
    fun tearDown() {
        // The blacklists map outlives a single test, so it is emptied before sign-in ends.
        FollowCalls.blacklists.clear()
        StandInSignIn.stop()
    }

    @Test
    fun blacklistedFollowIsRefused_otherIsFollowed() {
        val me = StandInSignIn.start()
        val blocker = LocalServer.state.newAccount()
        val friend = LocalServer.state.newAccount()
        // Key is the uid that blocks, value the set of uids it blocks.
        FollowCalls.blacklists[blocker.uid] = mutableSetOf(me.uid)
        val viewModel = FollowViewModel()

        var refused: Resource<Any>? = null
        viewModel.followUser(blocker.uid, FollowOpFrom.PROFILE, FromScene.INITIATIVE_FOLLOW, null).observeForever { refused = it }
        idleMainUntil { refused != null }
        assertTrue((refused as? Resource.Failure)?.error is FollowBeBlack)

        var followed: Resource<Any>? = null
        viewModel.followUser(friend.uid, FollowOpFrom.PROFILE, FromScene.INITIATIVE_FOLLOW, null).observeForever { followed = it }
        idleMainUntil { followed != null }
        assertTrue(followed is Resource.Success<*>)
        // The refused follow added nothing: friend is the only uid in me's follow set.
        assertEquals(setOf(friend.uid), LocalServer.state.follows[me.uid])

        // isUserFollowed returns nothing; it reports through getFollowStatusLiveData as a
        // uid-to-boolean pair, and blocker was never followed, so the pair is (blocker.uid,
        // false).
        viewModel.isUserFollowed(blocker.uid)
        idleMainUntil { (viewModel.getFollowStatusLiveData().value as? Resource.Success<*>)?.data == (blocker.uid to false) }
        assertEquals(Resource.Success(blocker.uid to false), viewModel.getFollowStatusLiveData().value)
    }
}
