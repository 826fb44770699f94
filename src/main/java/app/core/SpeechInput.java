/*
 * Wraps the platform SpeechRecognizer with a free-form intent asking for one result and forwards
 * its events to a SpeechCallback. A listening flag tracks the session, and a cooldown flag blocks
 * startListening and stopListening for 1000 ms after each change made through setListening. End of
 * speech and results clear listening directly with no cooldown, while an error clears it through
 * setListening and so starts one; cancel and destroy also clear it directly.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public class SpeechInput {
    private String tag = "MySpeechRecognizer";
    private SpeechRecognizer recognizer;
    private boolean listening;
    private boolean cooldown;
    private Intent recognizerIntent;
    /**
     * Called on every forwarded event without a null check, so it must be non-null.
     */
    private SpeechCallback callback;
    private final Handler handler = new Handler();

    public SpeechInput(Context context, SpeechCallback callback) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new SpeechListenerAdapter());
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                "voice.recognition.test");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        this.callback = callback;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Returns false and does nothing while a session is active or within 1000 ms of the last
     * start, stop or error.
     */
    public boolean startListening() {
        if (!listening && !cooldown) {
            Log.d(tag, "startListening");
            recognizer.startListening(recognizerIntent);
            setListening(true);
            return true;
        }
        return false;
    }

    /**
     * Returns false when not listening or during the cooldown; otherwise asks the recognizer to
     * stop and begins a new cooldown.
     */
    public boolean stopListening() {
        if (listening && !cooldown) {
            Log.d(tag, "stopListening");
            recognizer.stopListening();
            setListening(false);
            return true;
        }
        return false;
    }

    /**
     * Unlike stopListening, this ignores the cooldown and starts none.
     */
    public void cancel() {
        Log.d(tag, "cancel");
        recognizer.cancel();
        listening = false;
    }

    /**
     * Like cancel, clears listening without a cooldown.
     */
    public void destroy() {
        Log.d(tag, "destroy");
        recognizer.destroy();
        listening = false;
    }

    private void setListening(boolean listening) {
        // handler is bound to the constructing thread's Looper. The flag clears 1000 ms after the
        // latest call; an earlier pending clear is dropped.
        cooldown = true;
        this.listening = listening;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> cooldown = false, 1000);
    }

    public interface SpeechCallback {
        void onReadyForSpeech(Bundle params);

        void onBeginningOfSpeech();

        void onEndOfSpeech();

        void onResults(ArrayList<String> answers);

        void onError(int error);
    }

    private class SpeechListenerAdapter implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
            Log.d(tag, "onBeginningOfSpeech");
            callback.onBeginningOfSpeech();
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(tag, "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(tag, "onEndOfSpeech");
            callback.onEndOfSpeech();
            // Clears listening without a cooldown, so startListening may be called again right
            // away.
            listening = false;
        }

        @Override
        public void onError(int error) {
            // The callback runs before the flag changes, so isListening still returns true inside
            // onError.
            callback.onError(error);
            setListening(false);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d(tag, "onEvent");
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.d(tag, "onPartialResults");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d(tag, "onReadyForSpeech");
            callback.onReadyForSpeech(params);
        }

        @Override
        public void onResults(Bundle results) {
            Log.d(tag, "onResults");
            Log.d(tag, "mIsListening = false");
            listening = false;
            // Null if the results bundle carries no recognition list; it is passed on unchecked.
            ArrayList<String> answers = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            callback.onResults(answers);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.d(tag, "onRmsChanged");
        }
    }
}
