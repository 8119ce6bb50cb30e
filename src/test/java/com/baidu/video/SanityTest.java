package com.baidu.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SanityTest {
	@Test
	public void appName() {
		assertEquals("TV Play", RuntimeEnvironment.getApplication().getString(com.baidu.tvplay.R.string.app_name));
	}
}
