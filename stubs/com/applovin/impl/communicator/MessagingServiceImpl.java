package com.applovin.impl.communicator;

/**
 * Stand-in for AppLovin's messaging service (not served); the SDK's lambda bodies do nothing here.
 */
public class MessagingServiceImpl {
    public static void c(com.applovin.communicator.AppLovinCommunicatorMessage message) {
    }
}
