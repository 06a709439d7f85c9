package com.applovin.communicator;

/**
 * Stand-in for AppLovin's communicator message (not served); the SDK's lambda bodies do nothing
 * here.
 */
public class AppLovinCommunicatorMessage {
}
