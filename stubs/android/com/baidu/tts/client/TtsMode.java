/*
 * Stand-in for the Baidu TTS SDK enum of the same name (not the real library).
 * MIX: online synthesis with the offline models as fallback.
 */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
