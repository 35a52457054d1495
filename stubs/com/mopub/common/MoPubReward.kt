// Stand-in for the MoPub SDK, whose ad service is shut down: the reward of a completed video.
package com.mopub.common

/**
 * No label or amount here, unlike MoPub's reward.
 */
class MoPubReward
