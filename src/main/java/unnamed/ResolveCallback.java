/*
 * Passes a sniffer's result on to the resolver's callback, with success meaning the result string
 * is non-empty.
 */
package unnamed;

final class ResolveCallback implements SnifferResultListener {

    final SourceResolver resolver;

    ResolveCallback(SourceResolver resolver) {
        super();
        this.resolver = resolver;
    }

    @Override
    public final void onSnifferResult(String url, String result) {
        if(this.resolver.callback != null) {
            DensityUtil.isRestricted();
            this.resolver.callback.onResult(!StringUtils.isEmpty(result), result);
        }
        // Cleared even when it was already null, so a later result for the same request reaches no
        // one.
        this.resolver.callback = null;
    }
}
