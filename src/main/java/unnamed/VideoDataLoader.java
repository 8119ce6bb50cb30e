/*
 * Submits list requests through a RequestManager and remembers the last one submitted so it can be
 * resubmitted. loadFirst and loadSecond mark the RankingList with load state 0 or 1 and wrap it in
 * a request bound to the matching callback. They submit it only when RequestManager.canSubmit
 * allows. The callbacks post the outcome to the handler and clear loading, and retryPending
 * resubmits the remembered task while nothing is loading.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VideoDataLoader extends ContextHandlerHolder {
	
	static final String TAG = VideoDataLoader.class.getSimpleName();

	/**
	 * Holds at most one task, because each submit clears the list first. The callbacks never
	 * remove it, so it keeps the last submitted task even after it finishes.
	 */
	List pendingTasks = new LinkedList();

    AdNativeListRequest firstTask;
    AdNativeListRequest secondTask;
    /** 请求执行器 */
    private RequestManager taskExecutor;

    /** 加载状态 */
    boolean loading = false;

    public boolean isLoading() {
   	 	return this.loading;
    }
    
    /** 请求回调 */
    private ResultListener firstCallback = new PrimaryLoadCallback(this);
    private ResultListener secondCallback = new SecondaryLoadCallback(this);
    
    /** 上下文对象 */
	private Context context3;

	// 创建数据加载对象
	public VideoDataLoader(Context context, Handler handler) {
		super(context, handler);
		
		this.context3 = context;
		this.taskExecutor = RequestManagerFactory.create(this.context3);

	}
	
	// 第一次加载
	public final boolean loadFirst(RankingList request) {
		
		request.setLoadState(0);
		this.firstTask = new AdNativeListRequest(this.firstCallback, request);
		if (RequestManager.canSubmit(this.firstTask)) {
			this.loading = true;
			this.taskExecutor.submit(this.firstTask);
			
			this.pendingTasks.clear();
			this.pendingTasks.add(firstTask);
		}
		
		// Returns the shared flag, so the result is also true when this request was refused but an
		// earlier load is still running.
		return this.loading;
	}

	// 第二次加载
	public final boolean loadSecond(RankingList request) {
		
		request.setLoadState(1);
		this.secondTask = new AdNativeListRequest(this.secondCallback, request);
		if (RequestManager.canSubmit(this.secondTask)) {
			this.loading = true;
			this.taskExecutor.submit(this.secondTask);
			
			this.pendingTasks.clear();
			this.pendingTasks.add(this.secondTask);
		}
		
		return this.loading;
	}
	
	// 重试上次未完成的请求
	public final void retryPending() {
		String desc = "request.mIsLoading=" + this.loading
				+ ", mTaskListBak.size=" + this.pendingTasks.size();
		
		// Acts only when idle; with at most one task in the list, at most one submit happens.
		if (!this.loading) {
			Iterator it = this.pendingTasks.iterator();
			while (it.hasNext()) {
				HttpTask localTask = (HttpTask) it.next();
			
				if (RequestManager.canSubmit(localTask)) {
					this.loading = true;
					this.taskExecutor.submit(localTask);
				}
			}
		}
	}

}
