/*
 * Forwards clicks on the search screen's error view to SearchFragment.onViewClicked, which picks a
 * retry action from the clicked view's tag.
 */
package unnamed;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {

        final SearchFragment fragment;

        ErrorRetryClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            this.fragment.onViewClicked(view);
        }
    }
