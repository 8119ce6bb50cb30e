/*
 * Receives the sniffing activity's reply on the LocalSniffer's handler thread and forwards it to
 * finish.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferData;

final class LocalSnifferHandler extends WeakMessenger
{
	final LocalSniffer owner;

	LocalSnifferHandler(LocalSniffer snifferImpl, Looper looper)
	{
		super(looper);
		owner = snifferImpl;
	}

	@Override
	public final void onMessage(Message msg)
	{
		Bundle data = msg.getData();
		if (data != null)
		{
			// The Bundle is given the app's class loader so the LocalSnifferData parcelable can be
			// rebuilt from it.
			data.setClassLoader(owner.context.getClassLoader());
			LocalSnifferData result = (LocalSnifferData) data
					.getParcelable("LocalSnifferResult");
			if (result != null)
			{
				owner.finish(result.refer, result.result);
				return;
			}
		}
		// A missing bundle or result still ends the sniff, using the refer saved by start and a
		// null result.
		owner.finish(owner.refer, null);
	}
}
