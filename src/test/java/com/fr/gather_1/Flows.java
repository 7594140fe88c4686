package com.fr.gather_1;

/**
 * Steps several tests share, done through the app's screens as a person would (on top of AppDriver).
 */
public final class Flows {
    private Flows() {
    }
}
