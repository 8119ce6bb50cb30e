package unnamed;

import com.baidu.net.HttpCallBack;

/**
 * Hears whether a NetRequest got and parsed its reply.
 */
public interface ResultListener {
	void onSuccess(HttpTask task);

	void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type);
}
