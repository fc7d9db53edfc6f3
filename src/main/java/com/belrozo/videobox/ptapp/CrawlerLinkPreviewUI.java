/*
 * Keeps one shared registry of link-preview listeners, built on ListenerRegistry for adding,
 * removing and snapshotting them. Listeners receive favicon and image download results and crawl
 * responses. SimpleCrawlerLinkPreviewUIListener supplies empty bodies, so a subclass overrides
 * only the callbacks it needs.
 */
package com.belrozo.videobox.ptapp;

/**
 * Registry of the link-preview listeners (favicon, image and crawl results).
 */
public class CrawlerLinkPreviewUI extends ListenerRegistry<CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener> {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CrawlerLinkPreviewUI instance = new CrawlerLinkPreviewUI();

    public static CrawlerLinkPreviewUI getInstance() {
        return instance;
    }

    public interface ICrawlerLinkPreviewUIListener {
        void OnDownloadFavicon(int result, String gifId);

        void OnDownloadImage(int result, String gifId);

        void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response);
    }

    public static abstract class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
        @Override
        public void OnDownloadFavicon(int result, String gifId) {
        }

        @Override
        public void OnDownloadImage(int result, String gifId) {
        }

        @Override
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse response) {
        }
    }
}
