/*
 * Holder of one banner's title and image URL, read by BannerView.setBannerModels.
 */
package unnamed;

public final class BannerModel {
    String title;
    String url;

    public BannerModel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
