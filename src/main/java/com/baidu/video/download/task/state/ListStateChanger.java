package com.baidu.video.download.task.state;

/**
 * Switches the download list between its states.
 */
public interface ListStateChanger {
	enum Type {
		ePlay, ePause, eRegular
	}

	void changeState(Type type);
}
