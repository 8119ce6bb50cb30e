package unnamed;

/**
 * Resolution job. When syncing, it tries a cloud URL first, then resolves the play data's refer
 * URL; otherwise it resolves the task's page (its refer url) directly.
 */
public final class ResolveTask2 implements Runnable {

    final SourceResolver resolver;
    final BdvTask info;

    public ResolveTask2(SourceResolver resolver, BdvTask info) {
        super();
        this.resolver = resolver;
        this.info = info;
    }

    @Override
    public final void run() {
        if(this.resolver.settings.isSyncing()) {
            String title = this.info.title;
            String type = String.valueOf(this.info.type);
            String url = this.info.referUrl;
            String extra = this.info.extra;
            PlayData playData = new PlayData(title, type, url, extra);
            String cloudUrl = CloudUrlResolver.fetchCloudUrl(playData);
            // A cloud hit answers at once and clears the callback, so the gate lookup is skipped.
            if(!StringUtils.isEmpty(cloudUrl)) {
                if(this.resolver.callback != null) {
                    this.resolver.callback.onResult(true, cloudUrl);
                }
                this.resolver.callback = null;
                return;
            }
            this.resolver.resolve(playData.refer);
        }
        else {
            this.resolver.resolve(this.info.referUrl);
        }
    }
}
