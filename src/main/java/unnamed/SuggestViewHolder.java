/*
 * Holds a suggestion row's title and URL views so SuggestAdapter can reuse them.
 */
package unnamed;

import android.widget.TextView;

final class SuggestViewHolder
{
  public TextView titleView;
  public TextView urlView;
}
