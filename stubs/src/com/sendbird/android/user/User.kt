// Stand-in for the Sendbird Chat SDK's users, written from the app's calls (FullLoadUserListQuery,
// MiaMemberListViewModel): a user of the in-memory chat, and a channel member (a copy of its user).
package com.sendbird.android.user

open class User internal constructor(val userId: String) {
    var nickname: String = ""
        internal set
    var profileUrl: String = ""
        internal set
    internal val pushTokens = LinkedHashSet<String>()
}

class Member internal constructor(user: User) : User(user.userId) {
    init {
        nickname = user.nickname
        profileUrl = user.profileUrl
    }
}
