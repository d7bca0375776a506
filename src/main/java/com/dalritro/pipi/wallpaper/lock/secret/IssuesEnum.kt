package com.dalritro.pipi.wallpaper.lock.secret

/** The secret questions offered when a text-lock password is protected; key is the question shown and stored. */
enum class IssuesEnum(val key: String) {
    issues_1("Your mother's name?"),
    issues_2("Your father's name?"),
    issues_3("Your first school?"),
    issues_4("Your home town?"),
    issues_5("Your best friend's name?"),
    issues_6("Your favourite food?")
}
