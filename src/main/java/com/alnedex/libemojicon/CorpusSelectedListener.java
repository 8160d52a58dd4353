/*
 * Callback that FaceRelativeLayout calls with the tapped emoji before inserting it.
 */
package com.alnedex.libemojicon;

/**
 * 监听当前点击中的corpus
 */
public interface CorpusSelectedListener {

	void onEmojiSelected(EmojiFace emoji);
}
