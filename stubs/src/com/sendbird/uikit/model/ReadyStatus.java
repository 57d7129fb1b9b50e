// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (the Mia fragments): whether the screen's user is connected.
package com.sendbird.uikit.model;

public enum ReadyStatus { READY, ERROR }
