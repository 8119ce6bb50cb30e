package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

	private final ResultListener listener = new ResultListener() {
		@Override
		public void onSuccess(HttpTask task) {
			results.add("success");
		}

		@Override
		public void onFailure(HttpTask task, EXCEPTION_TYPE type) {
			results.add(type);
		}
	};

	private Object fetch(final String url) throws InterruptedException {
		NetRequest request = new NetRequest(listener) {
			@Override
			public HttpUriRequest createRequest() {
				request = new HttpGet(url);
				request.addHeader("Accept-Encoding", "gzip");
				return request;
			}

			@Override
			public boolean parseResponse(HttpResponse response) {
				try {
					JsonExtractor.extractBraces(DensityUtil.readResponseBody(response, "UTF-8"));
					return true;
				} catch (Exception e) {
					getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
					return false;
				}
			}
		};
		assertTrue(RequestManagerFactory.create(null).submit(request));
		return results.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void errorStatusAndUnreachableServerReachTheListenerAsNetException() throws Exception {
		StubServer.start();
		assertEquals("success", fetch(ServerUrls.clientConfigUrl));
		assertEquals(EXCEPTION_TYPE.NET_EXCEPTION, fetch(ServerUrls.baseUrl + "/no/such/page"));
		// nothing listens on port 81
		assertEquals(EXCEPTION_TYPE.NET_EXCEPTION, fetch("http://app.video.example:81/"));
	}
}
