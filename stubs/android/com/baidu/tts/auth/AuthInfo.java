/*
 * Stand-in for the Baidu TTS SDK class of the same name (not the real library).
 * The answer of SpeechSynthesizer.auth.
 */
package com.baidu.tts.auth;

public class AuthInfo {

    private final boolean success;

    public AuthInfo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
