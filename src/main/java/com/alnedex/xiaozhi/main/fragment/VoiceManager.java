package com.alnedex.xiaozhi.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.discover.search.SearchNewActivity;

import java.util.ArrayList;

/**
 * 发现页的语音搜索: 用系统的语音识别听一句话, 把听到的文字交给搜索页去搜
 */
class VoiceManager implements RecognitionListener {

	private static VoiceManager instance;

	private final Context context;
	private SpeechRecognizer recognizer;

	private VoiceManager(Context context) {
		this.context = context;
	}

	/**
	 * One instance is shared while the same context asks. A call with a different context gets a
	 * new instance that has no recognizer yet.
	 */
	static synchronized VoiceManager getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new VoiceManager(context);
		}
		return instance;
	}

	void startVoiceInput() {
		// With no recognition service on the device, the user is told and nothing is started.
		if (!SpeechRecognizer.isRecognitionAvailable(context)) {
			ToastUtils.showShort(context, R.string.discovery_voice_unavailable);
			return;
		}
		// The recognizer is made once per instance and reused for every later start. Its results
		// and errors come back to this object.
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(context);
			recognizer.setRecognitionListener(this);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizer.startListening(intent);
		ToastUtils.showShort(context, R.string.discovery_voice_listening);
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// A result with no words gets the same failure toast as a recognition error.
		if (words == null || words.isEmpty()) {
			onError(SpeechRecognizer.ERROR_NO_MATCH);
			return;
		}
		Intent intent = new Intent(context, SearchNewActivity.class);
		// Only the first candidate is searched; the others are dropped.
		intent.putExtra("search_keyword", words.get(0));
		context.startActivity(intent);
	}

	@Override
	public void onError(int error) {
		ToastUtils.showShort(context, R.string.discovery_voice_failed);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
