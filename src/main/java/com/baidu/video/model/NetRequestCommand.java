package com.baidu.video.model;

/**
 * What a list request is for: the first load, a refresh, the next page or the next polymeric page.
 */
public enum NetRequestCommand {
	LOAD, REFRESH, LOADMORE, LOADMORE_POLYMERIC
}
