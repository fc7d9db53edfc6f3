package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the link-preview listeners (favicon, image and crawl results).
 */
public class CrawlerLinkPreviewUI {
    private static final CrawlerLinkPreviewUI instance = new CrawlerLinkPreviewUI();

    private final List<ICrawlerLinkPreviewUIListener> listeners = new CopyOnWriteArrayList<>();

    public static CrawlerLinkPreviewUI getInstance() {
        return instance;
    }

    public void addListener(ICrawlerLinkPreviewUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ICrawlerLinkPreviewUIListener listener) {
        listeners.remove(listener);
    }

    public List<ICrawlerLinkPreviewUIListener> getListeners() {
        return new ArrayList<>(listeners);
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
