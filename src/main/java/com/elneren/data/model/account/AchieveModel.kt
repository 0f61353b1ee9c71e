package com.elneren.data.model.account

import java.io.Serializable

/** One achievement in a game's achievement list. */
class AchieveModel : Serializable
