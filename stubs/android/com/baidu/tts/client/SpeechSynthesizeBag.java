/*
 * Stand-in for the Baidu TTS SDK class of the same name (not the real library).
 * One utterance of a batch: the text and the id the listener callbacks carry.
 */
package com.baidu.tts.client;

public class SpeechSynthesizeBag {

    private String text;
    private String utteranceId;

    public void setText(String text) {
        this.text = text;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    String getText() {
        return text;
    }

    String getUtteranceId() {
        return utteranceId;
    }
}
