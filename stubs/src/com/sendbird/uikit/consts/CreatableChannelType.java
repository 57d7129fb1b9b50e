// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (CustomFragmentFactory).
package com.sendbird.uikit.consts;

public enum CreatableChannelType { Normal }
