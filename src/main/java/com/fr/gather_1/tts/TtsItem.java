/*
 * One utterance for TtsEngine.speakBatch: its text, and the id TtsListener reads to detect a pause
 * or the end.
 */
package com.fr.gather_1.tts;

public class TtsItem {

    private String utteranceId;
    private String text;

    public TtsItem() {
    }

    public TtsItem(String text, String utteranceId) {
        this.text = text;
        this.utteranceId = utteranceId;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    public String getText() {
        return text;
    }
}
