package app.event;

import java.util.Observable;

/**
 * 数据变化通知 ("b" 会员变化, "d" 关注变化, "e" 阅读章节变化)
 */
public class ChangeNotifier extends Observable {
    public void notifyChange(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
