/*
 * Collects the directories for a local scan: parents of MediaStore internal and external videos,
 * then saved directories, merged into scanDirs without duplicates by addScanDirs.
 */
package unnamed;

final class LocalScanThread extends MessageWorkerThread {
    final LocalVideoScanner outer;

    LocalScanThread(LocalVideoScanner loader) {
        super(loader);
        this.outer = loader;
    }

    @Override
    protected final boolean execute() {
        BaseVideoScanner video = outer;
        video.addScanDirs(video.queryInternalDirs());

        outer.addScanDirs(outer.queryExternalDirs());
        outer.addScanDirs(LocalVideoScanner.loadSavedDirs());

        return true;
    }
}
