/*
 * Stand-in for the Baidu TTS SDK class of the same name (not the real library).
 * An error reported to SpeechSynthesizerListener.onError; toString() gives "(code)description".
 */
package com.baidu.tts.client;

public class SpeechError {

    private final int code;
    private final String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
