// Stand-in for the messenger engine's search manager: file searches run over the in-memory files
// and folders; the page comes back later on the main thread through IMCallbackUI.
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SearchMgr {
    private final MMFileContentMgr contentMgr;

    public SearchMgr(MMFileContentMgr contentMgr) {
        this.contentMgr = contentMgr;
    }

    private static String sessionOf(IMProtos.FileSearchFilter.Builder r) {
        return r.onlyP2P ? r.senderJid : r.sessionId;
    }

    /** Starts a search; returns its request id. */
    public String searchFilesContent(IMProtos.FileSearchFilter filter) {
        IMProtos.FileSearchFilter.Builder r = filter.request;
        String session = sessionOf(r);
        List<IMProtos.FileFilterSearchResult> all = new ArrayList<>();
        if (r.resourceType == 1) {
            for (MMFileContentMgr.Folder f : contentMgr.getFolders()) {
                if (session != null && !session.equals(f.sessionId)) continue;
                if (r.parentId != null && !r.parentId.equals(f.parentId)) continue;
                all.add(new IMProtos.FileFilterSearchResult(f.id, f.name, ""));
            }
        } else {
            List<ZoomFile> files = new ArrayList<>();
            for (ZoomFile f : contentMgr.getFiles()) {
                if (session != null && !f.getShares().containsKey(session)) continue;
                if (r.sendbyId != null && !r.sendbyId.equals(f.getOwnerJid())) continue;
                if (r.isStarred && !f.isStarred()) continue;
                if (r.fileType == 2 && f.getFileType() != 1 && f.getFileType() != 4) continue;
                if (r.fileType == 7 && f.getWhiteboardLink() == null) continue;
                if (r.keyWord != null && !f.getFileName().toLowerCase(Locale.ROOT).contains(r.keyWord.toLowerCase(Locale.ROOT))) continue;
                files.add(f);
            }
            if (r.sortType == 3) {
                files.sort(Comparator.comparing(f -> f.getFileName().toLowerCase(Locale.ROOT)));
            } else if (r.sortType == 6) {
                files.sort((a, b) -> Long.compare(latest(b), latest(a)));
            }
            for (ZoomFile f : files) all.add(new IMProtos.FileFilterSearchResult("", "", f.getWebFileID()));
        }
        int from = r.searchAfter == null || r.searchAfter.isEmpty() ? 0 : Integer.parseInt(r.searchAfter);
        int size = r.pageSize > 0 ? r.pageSize : all.size();
        int to = Math.min(all.size(), from + size);
        List<IMProtos.FileFilterSearchResult> page = new ArrayList<>(all.subList(Math.min(from, to), to));
        String next = to < all.size() ? String.valueOf(to) : "";
        IMProtos.FileFilterSearchResults results = new IMProtos.FileFilterSearchResults(all.size(), next, page);
        String reqId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IMCallbackUI.IIMCallbackUIListener l : IMCallbackUI.getInstance().getListeners()) {
                l.Indicate_SearchFileResponse(reqId, 0, results);
            }
        });
        return reqId;
    }

    private static long latest(ZoomFile f) {
        long t = 0;
        for (Long v : f.getShares().values()) t = Math.max(t, v);
        return t;
    }
}
