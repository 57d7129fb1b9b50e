// Stand-in for the Sendbird Chat SDK's push registration result, written from the app's calls (ChatUtils).
package com.sendbird.android.push

enum class PushTokenRegistrationStatus { SUCCESS, PENDING }
