// Stand-in for the Sendbird Chat SDK's error type, written from the app's calls (ChatUtils).
package com.sendbird.android.exception

class SendbirdException(message: String?) : Exception(message)
