package com.dalritro.pipi.wallpaper.main.give.dialog

/** The reward a new user's gift ends in; [detail] is reported with the reward dialog's events. */
enum class RewardType(val detail: Int) {
    firstReward(1),
    weekVip(2),
    freeSetup(3),
    freeDoubleSetup(4)
}
