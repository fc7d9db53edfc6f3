package com.bokecc.room.drag.view.board;

import com.bokecc.room.drag.model.DocListBean;

/**
 * 白板基础接口类
 */
public interface BoardView {
    /**
     * 设置显示文档
     * @param docListBean
     */
    void setDocList(DocListBean docListBean);
    /**
     * 显示文档
     * @param docId
     * @param isTeacher
     */
    void showDocument(String docId,boolean isTeacher);

    /**
     * 隐藏文档
     */
    void hideDocument();
    /**
     * 下一页
     */
    void nextPage();

    /**
     * 上一页
     */
    void previousPage();
    /**
     * 清空文档
     */
    void clearDocument();
    /**
     * 是否显示画笔
     */
    void setTeacherMode(boolean isTeacher);
    /**
     * 显示消息
     */
    void showMessage(String msg);
    /**
     * 显示文档失败
     */
    void showError(String msg);
    /**
     * 设置文档全屏
     */
    void setFullScreen(boolean isFullScreen);
}
