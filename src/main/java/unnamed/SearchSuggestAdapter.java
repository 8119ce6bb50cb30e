/*
 * List adapter for search suggestions that shows each string. Once a keyword is set, it highlights
 * every occurrence of each space-separated keyword word in grey at 18 dp. The list is the one held
 * by the SuggestionData passed in, and setKeyword only stores the word without triggering a
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchSuggestAdapter extends BaseAdapter {
    private Context context;
    private String keyword = null;
    private SuggestionData data;
    private LayoutInflater inflater;
    private ArrayList suggestions = new ArrayList();

    public SearchSuggestAdapter(Context context, SuggestionData data) {
        this.context = context;
        this.data = data;
        // This replaces the empty initial list with the caller's own list object, so both share
        // one list.
        this.suggestions = this.data.suggestions;
        inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public final void setKeyword(String word) {
        this.keyword = word;
    }

    @Override
    public final int getCount() {
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup layout = null;
        if (convertView == null) {
            layout = (ViewGroup) inflater.inflate(
                    R.layout.search_suggest_list_item, null);
        } else {
            layout = (RelativeLayout) convertView;
        }
        TextView tv = (TextView) layout.findViewById(R.id.suggest_item);
        String content = (String) this.suggestions.get(position);
        if (keyword == null) {
            tv.setText(content);
        } else {
            SpannableString s = new SpannableString(content);

            try {
                // With the keyword "red car" and the suggestion "red racecar", the spans mark
                // "red" and the "car" inside "racecar"; a word found twice gets spans at both
                // places.
                String[] keyIdentity = keyword.split(" ");
                for (int i = 0; i < keyIdentity.length; i++) {
                    String key = keyIdentity[i];
                    // match the typed word literally, not as a regex
                    Pattern p = Pattern.compile(Pattern.quote(key));
                    Matcher m = p.matcher(content);
                    while (m.find()) {
                        // AbsoluteSizeSpan's true flag makes the 18 density-independent pixels
                        // rather than raw pixels.
                        s.setSpan(new ForegroundColorSpan(0xffACAEAF), m.start(),
                                m.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        s.setSpan(new AbsoluteSizeSpan(18, true), m.start(), m.end(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }

            } catch (Exception e) {
                // Any failure while adding spans is logged, and the text is still set with
                // whatever spans were already applied.
                e.printStackTrace();
            }
            tv.setText(s);
        }
        return layout;
    }
}
