/*
 * Lets the user write feedback with optional contact details and send it. Sending goes through a
 * FeedbackSubmitter that shares this fragment's handler, so the request result arrives back here
 * as message 1 for success or 2 for failure. The send button is disabled while a request is
 * pending and enabled again only on failure, while success closes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.tvplay.R;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = FeedbackFragment.class.getSimpleName();

	private ImageButton backButton;
	private Button sendButton;
	private EditText contentEdit;
	private EditText contactEdit;
        
        private FeedbackSubmitter submitter;
        private ContextHolder feedback;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
                        // Messages 1 and 2 come from FeedbackRequestCallback through the
                        // submitter, which shares this handler.
                        case 1:
                            showSendResult(true);
                            break;
                        case 2:
                            showSendResult(false);
                            break;
			// Message -10000 is sent on every resume and tells the listener.
			case -10000:
				if (listener != null) {
					listener.onAttached(this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			if (rootView == null) {

				context = activity2.getBaseContext();
                                
                                // Built once with the same handler, so results are delivered to
                                // onMessage here.
                                submitter = new FeedbackSubmitter(context, handler);
                                feedback = new ContextHolder(context);

				rootView = (ViewGroup) activity2.getLayoutInflater().inflate(
						R.layout.feedback_frame, null);

				backButton = (ImageButton) rootView.findViewById(R.id.titlebar_back);
				sendButton = (Button) rootView.findViewById(R.id.titlebar_button);
				contentEdit = (EditText) rootView.findViewById(R.id.content_edit_text);
				contactEdit = (EditText) rootView.findViewById(R.id.contact_edit_text);
				contentEdit.requestFocus();

				backButton.setOnClickListener(this);
				sendButton.setOnClickListener(this);
			}

			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		handler.sendEmptyMessage(-10000);
	}

	private void showSendResult(boolean r) {
		if (r) {
                        Toast.makeText(context, R.string.send_success, Toast.LENGTH_SHORT).show();
                        // Success closes the whole activity, so the button is never re-enabled.
                        activity2.finish();
                } else {
                        // Re-enabled so the user can retry after a failed send.
                        sendButton.setClickable(true);
                        Toast.makeText(context, R.string.send_fail, Toast.LENGTH_SHORT).show();
                }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			activity2.onBackPressed();
			break;
		case R.id.titlebar_button:
			String content = contentEdit.getText().toString();
			// Content that is empty or only whitespace is rejected with a toast and nothing is
			// sent.
			if (StringUtils.isEmpty(content.trim())) {
                                String warn = context.getString(R.string.feedback_content_empty);
                                Toast.makeText(context, warn, Toast.LENGTH_LONG).show();
                        } else {
                                // The same ContextHolder is reused for every send, its fields
                                // overwritten with the current content and contact text.
                                feedback.title = content;
                                feedback.subtitle = contactEdit.getText().toString();
                            
                                submitter.submitFeedback(feedback);

                                // Blocks repeated taps until the failure message re-enables the
                                // button.
                                sendButton.setClickable(false);
                        }
			break;
		}
	}

}
