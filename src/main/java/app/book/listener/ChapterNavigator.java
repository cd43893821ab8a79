/*
 * Declares two no-argument callbacks, lastChapter and nextChapter, for chapter switching.
 */
package app.book.listener;

/**
 * <章节切换接口>
 */
public interface ChapterNavigator {



    void lastChapter();

    void nextChapter();

}
