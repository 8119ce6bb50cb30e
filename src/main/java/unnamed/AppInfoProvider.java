/*
 * Supplies the three strings that DialogStrings asks for: two fixed literals, and the application
 * name, read from the given context's resources on each call.
 */
package unnamed;

import android.content.Context;

import com.baidu.tvplay.R;

/**
 * 返回应用程序信息
 */
public final class AppInfoProvider implements DialogStrings {

    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getCheckboxText() {
        return "tvplayandroid";
    }

    @Override
    public final String getDialogTitle() {
        return "SampleApp.apk";
    }

    // 应用名称
    @Override
    public final String getLeftButtonText() {
        return context.getString(R.string.app_name);
    }
}
